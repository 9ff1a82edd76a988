/*
 * Listener for the setting_notification_pulse_light key that, on change, passes the fragment to
 * the SettingsInitializer's notifyOnSettingStateChanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class NotificationPulseLightSetting extends SettingListener {

    public final SettingsInitializer settingsHandler;

    public NotificationPulseLightSetting(SettingsInitializer handler) {
        super("setting_notification_pulse_light");
        settingsHandler = handler;
    }

    @Override
    public void onSettingChanged(Fragment fragment) {
        settingsHandler.notifyOnSettingStateChanged(fragment);
    }
}
