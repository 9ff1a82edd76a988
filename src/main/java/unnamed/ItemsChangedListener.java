/*
 * Listener that, on any update of hidden conversation URIs, tells the settings callbacks that the
 * stored fragment's state changed.
 */
package unnamed;

import java.util.List;

public final class ItemsChangedListener implements HiddenConversationsChangeListener {
    public final HiddenConversationsMenuItem owner;
    public final ResultForwardingFragment activity;

    public ItemsChangedListener(HiddenConversationsMenuItem hiddenConversationsMenuItem, ResultForwardingFragment fragment) {
        this.owner = hiddenConversationsMenuItem;
        this.activity = fragment;
    }

    @Override
    public final void onUrisUpdated(List rows, boolean replace) {
        HiddenConversationsMenuItem hiddenConversationsMenuItem = this.owner;
        // getClass only forces a NullPointerException when the owner is null.
        hiddenConversationsMenuItem.getClass();
        // The rows and the replace flag are not used; only the notification is sent.
        BaseSetting.SettingCallbacks.notifyStateChanged(this.activity);
    }
}
