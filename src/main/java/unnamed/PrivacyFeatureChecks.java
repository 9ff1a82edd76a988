package unnamed;

/**
 * Feature toggle of the privacy rows of the settings list (app passcode protection, change
 * passcode, blocked numbers, block unknown senders): shown unless the "privacy" feature is turned
 * off.
 */
public final class PrivacyFeatureChecks implements FeatureToggle {
    public final int mode;

    public PrivacyFeatureChecks(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.feature("privacy", true);
    }
}
