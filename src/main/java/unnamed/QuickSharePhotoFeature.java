package unnamed;

/**
 * Feature toggle of the quick share photo setting declared in AppSettingsManager: the row shows
 * when the photo quick share action (mode 0) can have a toggle, as the audio row does for mode 1.
 */
public final class QuickSharePhotoFeature implements FeatureToggle {
    @Override
    public boolean isFeatureEnabled() {
        return QuickShareUtils.isQuickShareActionToggleAvailable(0);
    }
}
