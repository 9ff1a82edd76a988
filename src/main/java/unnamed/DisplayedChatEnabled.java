package unnamed;

import com.lanretix.android.cmail.peers.PeerSettingsManager;

/**
 * Reset listener of the "send read notification" setting: drops the stored global choice and the
 * per-conversation ones, so the defaults apply again.
 */
public final class DisplayedChatEnabled implements ChatbotSettingsListener {

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("im_send_display_notification");
        ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByKey("im_send_display_notification");
    }
}
