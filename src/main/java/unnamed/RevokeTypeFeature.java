package unnamed;

/**
 * Feature toggle of the message revoke type setting declared in AppSettingsManager: the row is
 * offered when SMS fallback revoke is available, the same check SingleChatDetailsFragment makes
 * before it shows the per-chat revoke option.
 */
public final class RevokeTypeFeature implements FeatureToggle {
    public final int mode;

    public RevokeTypeFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        return ServiceFeatures.isSmsFallbackRevoke();
    }
}
