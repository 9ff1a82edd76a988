package unnamed;

/**
 * Availability of the stickers search languages setting: offered while stickers can be sent.
 */
public final class StickerLanguagesFeature implements FeatureToggle {
    /** Setting kind as the settings table passes it (3: stickers search languages). */
    public final int mode;

    public StickerLanguagesFeature(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean isFeatureEnabled() {
        return StickerUtils.INSTANCE.isStickerFeatureEnabled();
    }
}
