package unnamed;

/**
 * Feature toggle of the file revoke type setting declared in AppSettingsManager: the row is
 * offered when chat revoke covers file transfers, the same check SingleChatDetailsFragment makes
 * before it shows the per-chat file revoke option.
 */
public final class RevokeFileFeature implements FeatureToggle {
    public final int mode;

    public RevokeFileFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isChatRevokeWithFt();
    }
}
