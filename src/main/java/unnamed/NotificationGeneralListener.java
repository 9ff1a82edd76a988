package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Refreshes the display-preview-in-notification setting when the setting it listens to (the
 * general notification toggle) changes.
 */
public final class NotificationGeneralListener extends SettingListener {
    public final SettingsInitializer settingsHandler;

    public NotificationGeneralListener(SettingsInitializer handler) {
        super("setting_display_preview_in_notification");
        settingsHandler = handler;
    }

    @Override
    public final void onSettingChanged(Fragment fragment) {
        settingsHandler.notifyOnSettingStateChanged(fragment);
    }
}
