package unnamed;

/**
 * Feature toggle of the MMS delivery report request setting: needs MMS.
 */
public final class MmsDeliveryReportFeature implements FeatureToggle {
    public final int mode;

    public MmsDeliveryReportFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isMmsEnabled();
    }
}
