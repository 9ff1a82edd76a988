/*
 * A list setting item for whether read notifications are sent in one conversation. bindToFragment
 * handles three states: 0 follows the app-wide default, 1 forces on and 2 forces off. The current
 * state is read from the peer setting under chatbot_send_read_notification, with the global
 * notificationDisplayedChat value passed as fallback. Choosing a state writes or removes that peer
 * value, reports the resulting on or off value to the app settings and tells the fragment the item
 * changed.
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

public final class ChatReadNotificationToggle extends ListProperty.ListItemBinder
{
    /**
     * Used to read the state, to remove the peer value and to store the forced off value.
     */
    public final ConversationId conversationId;
    /**
     * Used to derive the id for the forced on value and as the address in the change notification.
     */
    public final URI uri;

    public ChatReadNotificationToggle(ConversationId conversationId, URI uri) {
        super();
        this.conversationId = conversationId;
        this.uri = uri;
    }

    @NonNull
    @Override
    public Object defaultItem() {
        // Read fresh on each call, so a change made elsewhere shows up the next time the list is
        // built.
        return ChatUtils.getPeerSettingState(
            this.conversationId,
            "chatbot_send_read_notification",
            ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.notificationDisplayedChat)
        );
    }

    @NonNull
    @Override
    public CharSequence getDescriptionText(@NonNull BaseSetting baseSetting) {
        return buildSummary(
            ChatUtils.getPeerSettingState(
                this.conversationId,
                "chatbot_send_read_notification",
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.notificationDisplayedChat)
            )
        );
    }

    @NonNull
    @Override
    public CharSequence formatLabel(@NonNull Object itemObj) {
        // The item must be an Integer state; any other type throws ClassCastException.
        return buildSummary((Integer) itemObj);
    }

    @Override
    public void bindToFragment(Fragment fragment, Object itemObj) {
        Integer state = (Integer) itemObj;
        boolean enabled;
        switch (state) {
            case 0:
                // back to the default: drop the peer specific value
                enabled = ChatUtils.isDisplayNotificationEnabled();
                PeerSettingsManager.getInstance()
                    .removePeerSettingsByUriAndKey(this.conversationId, "chatbot_send_read_notification");
                break;
            case 1:
                enabled = true;
                // This case writes through an id built from uri, while cases 0 and 2 use
                // conversationId.
                PeerSettingsManager.getInstance()
                    .putBoolean(ConversationIdMapper.fromUri(this.uri), "chatbot_send_read_notification", Boolean.TRUE);
                break;
            case 2:
                PeerSettingsManager.getInstance()
                    .putBoolean(this.conversationId, "chatbot_send_read_notification", Boolean.FALSE);
                enabled = false;
                break;
            default:
                // An unknown state is only reported; nothing is written and no listener is
                // notified.
                UiLog.reportAssertException(new IllegalStateException("State not found=" + state));
                return;
        }
    // Reached only for states 0 to 2, with enabled holding the value now in effect.
    COMLibApp.getAppSettings()
        .notifySettingChanged(Settings.APPSETTINGS_SENDIMDISPLAYNOTIFICATIONENABLED, this.uri, enabled);
        ChatSettingsItems.notifyChange(fragment, "send_read_notification");
    }

    /**
     * Builds the label for a state and passes along the text for the default value. For example,
     * with the global setting on, the default text is chatdetails_default_value_on.
     */
    @NonNull
    public final CharSequence buildSummary(@NonNull Integer state) {
        Context context;

        context = COMLibApp.getContext();
        return ChatUtils.getSettingStateLabel(
            context,
            state,
            context.getString(
                ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.notificationDisplayedChat)
                    ? R.string.chatdetails_default_value_on
                    : R.string.chatdetails_default_value_off
            )
        );
    }
}
