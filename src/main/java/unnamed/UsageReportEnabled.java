package unnamed;

/**
 * Reset listener of the usage report setting declared in SettingsInitializer: drops the stored
 * choice, so the setting's declared default applies again.
 */
public final class UsageReportEnabled implements ChatbotSettingsListener {
    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("reporting_enabled");
    }
}
