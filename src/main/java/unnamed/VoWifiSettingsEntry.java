package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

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
        // settings list activity on the same VoWiFi header group.
        if (DeviceUtils.isTablet()) {
            SettingsListActivity.showSettingFragment(fragment, "setting_vowifi", new HistoryFragmentHelper(2));
        } else {
            final IntentCreator navigator = TypingNotificationHelper.getSharedInstance();
            final FragmentActivity activity = fragment.getActivity();
            navigator.getClass();
            fragment.startActivity(navigator.createSettingsListIntent(activity, "settings_vowifi_header"));
        }
    }
}
