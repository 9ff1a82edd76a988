package unnamed;

/**
 * Reset listener of the notification vibrate setting declared in SettingsInitializer: drops the
 * stored choice, so the setting's declared default applies again.
 */
public final class NotificationVibrateEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("setting_notification_vibrate");
    }
}
