package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.vowifi.ui.VoWifiMainSettingsActivity;

/**
 * Represents an item from the Preferences Settings page, allowing to open the VoWifi Settings screen.
 */
public final class VoWifiSettingsEntry extends CustomRequest.MenuAction {

    /**
     * The entry is shown only when the IR51 switch feature is enabled.
     */
    @Override
    public boolean isShowable() {
        return VoWifiUtils.isIr51SwitchEnabled();
    }

    @Override
    public void handle(ResultForwardingFragment fragment) {
        // Tablets show the VoWiFi settings inside the settings list pane. Phones open a separate
        // activity.
        if (DeviceUtils.isTablet()) {
            SettingsListActivity.showSettingFragment(fragment, "setting_vowifi", new HistoryFragmentHelper(2));
        } else {
            final IntentCreator navigator = TypingNotificationHelper.getSharedInstance();
            final FragmentActivity activity = fragment.getActivity();
            navigator.getClass();
            fragment.startActivity(new Intent(activity, VoWifiMainSettingsActivity.class));
        }
    }
}
