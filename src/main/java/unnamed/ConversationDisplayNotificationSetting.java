/*
 * Binds a three-state list setting for whether one conversation sends display notifications, kept
 * under the per-peer key im_send_display_notification. State 0 drops the conversation's override
 * so the global chat setting applies, 1 forces it on and 2 forces it off. The chosen state is
 * written through the peer settings manager, then app settings and the dependent
 * send_read_notification item are notified.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.settings.Settings;

public final class ConversationDisplayNotificationSetting extends ListProperty.ListItemBinder {
    public final ConversationId conversationId;
    public final URI uri;

    public ConversationDisplayNotificationSetting(ConversationId conversationId, URI uri) {
        this.conversationId = conversationId;
        this.uri = uri;
    }

    @Override
    public final CharSequence getDescriptionText(@NonNull BaseSetting item) {
        // The description and defaultItem derive the state from the same key and global flag, so
        // the label shown and the preselected item agree.
        boolean isGlobalSettingEnabled = ChatUtils.isChatNotificationDisplayed();
        return formatStateLabel(Integer.valueOf(ChatUtils.getPeerSettingState(this.conversationId, "im_send_display_notification", isGlobalSettingEnabled)));
    }

    @Override
    @NonNull
    public final Object defaultItem() {
        boolean isGlobalSettingEnabled = ChatUtils.isChatNotificationDisplayed();
        return ChatUtils.getPeerSettingState(this.conversationId, "im_send_display_notification", isGlobalSettingEnabled);
    }

    @Override
    @NonNull
    public final CharSequence formatLabel(@NonNull Object itemVal) {
        // Values must be Integer states; any other type fails the cast.
        return formatStateLabel((Integer) itemVal);
    }

    @Override
    public final void bindToFragment(Fragment fragment, @NonNull Object newValue) {
        boolean isEnabled;
        // Example: state 2 stores FALSE and notifies with isEnabled false, while state 0 removes
        // the stored value and notifies with the current global setting.
        switch (((Integer) newValue).intValue()) {
            case 0:
                isEnabled = ChatUtils.isChatNotificationDisplayed();
                ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByUriAndKey(this.conversationId, "im_send_display_notification");
                break;
            case 1:
                ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putBoolean(this.conversationId, "im_send_display_notification", Boolean.TRUE);
                isEnabled = true;
                break;
            case 2:
                ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).putBoolean(this.conversationId, "im_send_display_notification", Boolean.FALSE);
                isEnabled = false;
                break;
            // Unknown states are reported and return early, so nothing is notified.
            default:
                UiLog.reportAssertException(new IllegalStateException("State not found=" + newValue));
                return;
        }
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED, this.uri, isEnabled);
        ReadReceiptHelper.notifyChanged(fragment, "send_read_notification");
    }

    @NonNull
    public final CharSequence formatStateLabel(@NonNull Integer currentState) {
        Context context = COMLibApp.getContext();
        // The default label reads on or off from the app-level notificationDisplayedChat value,
        // whatever this conversation's own state is.
        int stringDefaultId = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.notificationDisplayedChat).booleanValue() ? R.string.chatdetails_default_value_on : R.string.chatdetails_default_value_off;
        return ChatUtils.getSettingStateLabel(context, currentState, context.getString(stringDefaultId));
    }
}
