package unnamed;

/**
 * Feature toggle of the "send with return key" setting: offered whenever a composer can send,
 * over chat or SMS.
 */
public final class ReturnKeyFeature implements FeatureToggle {
    public final int mode;

    public ReturnKeyFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsEnabled();
    }
}
