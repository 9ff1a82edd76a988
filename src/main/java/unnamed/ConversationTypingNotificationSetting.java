/*
 * Binds a three-state list setting for typing notifications in one conversation to the peer
 * settings store. Choosing an index writes or clears the per-conversation override and notifies
 * the send_is_typing entry. The description, default item and labels all derive from the stored
 * state, with the app-wide typing setting as fallback, and the label text says whether that global
 * default is on or off.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;

public final class ConversationTypingNotificationSetting extends ListProperty.ListItemBinder {
    public final ConversationId conversation;

    public ConversationTypingNotificationSetting(ConversationId id) {
        this.conversation = id;
    }

    @Override
    public void bindToFragment(Fragment fragment, Object value) {
        // Index 0 clears the override so the global value applies, 1 forces notifications on, and
        // 2 forces them off.
        int index = (Integer) value;
        ConversationId convId = this.conversation;
        switch (index) {
            case 0:
                PeerSettingsManager.getInstance()
                        .removePeerSettingsByUriAndKey(convId, "is_typing_notifications_enabled");
                break;
            case 1:
                PeerSettingsManager.getInstance()
                        .putBoolean(convId, "is_typing_notifications_enabled", Boolean.TRUE);
                break;
            case 2:
                PeerSettingsManager.getInstance()
                        .putBoolean(convId, "is_typing_notifications_enabled", Boolean.FALSE);
                break;
            // An unknown index is reported and returns early, so no change notification is sent.
            default:
                String msg = "State not found=" + index;
                UiLog.reportAssertException(new IllegalStateException(msg));
                return;
        }

        // Signals the fragment that the send_is_typing item changed.
        ChatSettingsItems.notifyChange(fragment, "send_is_typing");
    }

    @Override
    @NonNull
    public CharSequence getDescriptionText(@NonNull BaseSetting item) {
        // The global value is passed to getPeerSettingState as the fallback for conversations
        // without an override.
        boolean globalValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValueOrDefault(AppSettingKey.sendTypingNotification).booleanValue();
        Integer state = ChatUtils.getPeerSettingState(this.conversation, "is_typing_notifications_enabled", globalValue);
        return this.describeState(state);
    }

    @Override
    @NonNull
    public Object defaultItem() {
        boolean globalValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValueOrDefault(AppSettingKey.sendTypingNotification).booleanValue();
        return ChatUtils.getPeerSettingState(this.conversation, "is_typing_notifications_enabled", globalValue);
    }

    @Override
    @NonNull
    public CharSequence formatLabel(@NonNull Object value) {
        return this.describeState((Integer) value);
    }

    /**
     * Builds the label from the state; the default option is shown with on or off text taken from
     * the current global setting, so that label follows global changes.
     */
    @NonNull
    public CharSequence describeState(@NonNull Integer state) {
        boolean debuggable = WmcApplication.debuggable;
        Context ctx = COMLibApp.getContext();
        boolean globalValue = ((AppSettingsManager) SettingsManager.getInstance())
                .getSettingValueOrDefault(AppSettingKey.sendTypingNotification).booleanValue();
        int resId = globalValue ? R.string.chatdetails_default_value_on : R.string.chatdetails_default_value_off;
        String defaultValue = ctx.getString(resId);
        return ChatUtils.getSettingStateLabel(ctx, state, defaultValue);
    }
}
