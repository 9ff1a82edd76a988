/*
 * Listener that, on any blocked-state change, tells the chat fragment the setting's state changed.
 */
package unnamed;

import com.dortatra.wcl.URI;

public final class UriCallback2 implements SessionListener
{
    public final BaseSetting owner;
    public final ResultForwardingFragment chat;
    
    public UriCallback2(final BaseSetting owner, final ResultForwardingFragment chat) {
        this.owner = owner;
        this.chat = chat;
    }
    
    @Override
    public final void onBlockedStateChanged(final URI connector, final boolean connected) {
        // The URI and flag are not read; only the owner is dereferenced before the notification.
        this.owner.getClass();
        BaseSetting.SettingCallbacks.notifyStateChanged(this.chat);
    }
}
