package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Watches the general notification setting for the vibrate setting: every change makes the
 * initializer report a state change, so the vibrate item is redrawn.
 */
public final class VibrateListener extends SettingListener {
    public final SettingsInitializer settingsHandler;

    public VibrateListener(SettingsInitializer handler) {
        super("setting_notification_vibrate");
        this.settingsHandler = handler;
    }

    @Override
    public void onSettingChanged(Fragment fragment) {
        this.settingsHandler.notifyOnSettingStateChanged(fragment);
    }
}
