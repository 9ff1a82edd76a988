package unnamed;

/**
 * Feature toggle of the SMS delivery report request setting: needs SMS on the device.
 */
public final class SmsDeliveryReportFeature implements FeatureToggle {
    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isSmsEnabled();
    }
}
