package unnamed;

/**
 * Feature toggle of two setting rows declared in AppSettingsManager; the kind names the row: 2 the
 * convert long SMS to MMS option (needs MMS), 3 the favourite stickers picker (needs stickers).
 */
public final class MessagingFeatureChecks implements FeatureToggle {
    public final int kind;

    public MessagingFeatureChecks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (kind) {
            case 3:
                return StickerUtils.INSTANCE.isStickerFeatureEnabled();
            default:
                return ServiceFeatures.isMmsEnabled();
        }
    }
}
