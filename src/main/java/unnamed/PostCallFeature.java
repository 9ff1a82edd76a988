package unnamed;

/**
 * Feature toggle of the post call setting declared in AppSettingsManager. It reads the post call
 * authorisation as the other post call checks do (SingleChatFragment) and, like them and like the
 * call composer toggle ChatUtils2, reports the feature as off: post call is not part of this
 * version.
 */
public final class PostCallFeature implements FeatureToggle {
    public final int mode;

    public PostCallFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isFeatureEnabled() {
        ServiceFeatures.resetPostCallAuth();
        return false;
    }
}
