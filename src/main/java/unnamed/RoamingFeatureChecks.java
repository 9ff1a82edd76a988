package unnamed;

/**
 * Two setting roles in one class, as the declarations use it: the availability of the roaming MMS
 * auto-retrieve toggle (MMS must be on) and the reset of the network SMS fallback toggle (its
 * stored choice, the one NetworkSmsFallbackCallbacks writes, is removed).
 */
public final class RoamingFeatureChecks implements FeatureToggle, ChatbotSettingsListener {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isMmsEnabled();
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("network_sms_fallback");
    }
}
