package unnamed;

/**
 * Feature toggle of the MMS read report response setting: needs MMS.
 */
public final class ReadResponseFeature implements FeatureToggle {
    public final int mode;

    public ReadResponseFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isMmsEnabled();
    }
}
