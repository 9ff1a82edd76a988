/*
 * Menu action for the VoWiFi known-networks settings, offered only when
 * VoWifiUtils.isIr51SwitchEnabled() is true. On tablets it shows the list fragment inside the
 * settings list activity under the key setting_known_networks_vowifi. On other devices it starts
 * VoWifiListSettingsActivity from the fragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.vowifi.ui.VoWifiListSettingsActivity;

public final class VoWifiSettingsItem extends CustomRequest.MenuAction {
    @Override
    public final boolean isAvailable() {
        return VoWifiUtils.isIr51SwitchEnabled();
    }

    @Override
    public final void handle(ResultForwardingFragment resultForwardingFragment) {
        if (DeviceUtils.isTablet()) {
            // The constructor reference passes a way to create the fragment, not an already built
            // fragment.
            SettingsListActivity.showSettingFragment(resultForwardingFragment, "setting_known_networks_vowifi", VoWifiListSettingsFragment::new);
        } else {
            IntentCreator sharedInstance = TypingNotificationHelper.getSharedInstance();
            FragmentActivity activity = resultForwardingFragment.getActivity();
            sharedInstance.getClass();
            resultForwardingFragment.startActivity(new Intent(activity, VoWifiListSettingsActivity.class));
        }
    }
}
