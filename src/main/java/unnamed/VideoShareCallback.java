/*
 * Implements three unrelated callbacks: a settings reset that clears the file revocation option, a
 * feature check, and a video share result that is ignored.
 */
package unnamed;

import com.lanretix.android.cmail.peers.PeerSettingsManager;
import com.dortatra.wcl.api.VideoShareAPI;

public final class VideoShareCallback implements VideoShareAPI.VideoShareActionCallback, ChatbotSettingsListener, FeatureToggle {
    @Override
    public void onSettingsReset() {
        // The key is removed both from general preferences and, by key, from peer settings, so
        // both levels lose their stored value.
        PreferencesManager.getInstance(false).remove("revoke_file_type_option");
        ((PeerSettingsManagerImpl) PeerSettingsManager.getInstance()).removePeerSettingsByKey("revoke_file_type_option");
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isSupported();
    }

    @Override
    public void onVideoShareActionResult(boolean result) {
    }
}
