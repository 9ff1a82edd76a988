/*
 * Settings-reset listener whose type picks what is cleared: 1 removes the image sharpen
 * preference, and any other value removes the call ringtone preference and the per-peer custom
 * ringtone settings.
 */
package unnamed;

import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.ConversationAPI;

public final class PreferenceResetTask implements ChatbotSettingsListener {

    public final int type;

    public PreferenceResetTask(int i) {
        this.type = i;
    }

    /**
     * Shared way for chat items to reach the app's conversation API for event subscriptions.
     */
    public static ConversationAPI conversationApi() {
        return COMLibApp.comLibInstance().apis().conversation();
    }

    @Override
    public void onSettingsReset() {
        switch(type) {
            case 1:
                PreferencesManager.getInstance(false).remove("general_image_sharpen");
                return;
            default:
                PreferencesManager.getInstance(true).remove("call_ringtone");
                PeerSettingsManager.getInstance().
                        removePeerSettingsByKey("preference_uri_custom_call_ringtone");
                return;
        }
    }
}
