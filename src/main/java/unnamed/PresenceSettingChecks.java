package unnamed;

/**
 * Feature toggle and reset listener of the presence rows declared in SettingsInitializer: the
 * share profile information row (who sees the presence profile) shows only when the presence
 * profile service is on, and a reset drops the stored show-last-active choice, so its declared
 * default applies again.
 */
public final class PresenceSettingChecks implements FeatureToggle, ChatbotSettingsListener {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isPresenceProfileEnabled();
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("setting_show_last_active");
    }
}
