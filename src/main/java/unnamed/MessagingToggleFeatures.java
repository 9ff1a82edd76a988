package unnamed;

/**
 * Feature toggle of two messaging toggles, picked by type (as MessagingToggleEnabled resets them):
 * 3 the MMS auto-retrieve toggle (needs MMS), 4 the typing notification toggle (needs chat).
 */
public final class MessagingToggleFeatures implements FeatureToggle {
    public final int type;

    public MessagingToggleFeatures(int type) {
        this.type = type;
    }

    @Override
    public boolean isFeatureEnabled() {
        switch (type) {
            case 4:
                return RemoteConfig.instance.isImEnabled();
            default:
                return ServiceFeatures.isMmsEnabled();
        }
    }
}
