/*
 * Feature toggle backed by the app flag; a settings reset removes the "quick_share_photo"
 * preference.
 */
package unnamed;

public final class QuickShareTrigger implements ChatbotSettingsListener, FeatureToggle {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isAppFlagEnabled();
    }

    @Override
    public void onSettingsReset() {
        PreferencesManager.getInstance(false).remove("quick_share_photo");
    }
}
