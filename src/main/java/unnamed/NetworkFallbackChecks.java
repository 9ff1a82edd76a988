package unnamed;

/**
 * Two setting roles in one class, as the declarations use it: the availability of the network SMS
 * fallback setting (SMS fallback over the network must be on) and the reset of the roaming
 * auto-accept setting (its stored choice is removed).
 */
public final class NetworkFallbackChecks implements FeatureToggle, ChatbotSettingsListener {

    @Override
    public final boolean isFeatureEnabled() {
        return ServiceFeatures.isSmsFallbackEnabled();
    }

    @Override
    public final void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("roaming_auto_accept");
    }
}
