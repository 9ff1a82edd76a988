package unnamed;

/**
 * Feature toggle of two setting rows, picked by kind: 3 the message preview in notifications (the
 * same check as the other notification rows, AppCapabilityCheck kind 3), 1 the image resize size
 * (needs file transfer).
 */
public final class PreviewFeatureChecks implements FeatureToggle {
    public final int kind;

    public PreviewFeatureChecks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (kind) {
            case 3:
                return new AppCapabilityCheck(3).isFeatureEnabled();
            default:
                return ServiceFeatures.isFileTransferEnabled();
        }
    }
}
