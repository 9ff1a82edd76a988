package unnamed;

/**
 * Availability of the full screen stickers setting: it is offered while the sticker feature is on.
 */
public final class FullScreenStickersFeature implements FeatureToggle {

    @Override
    public boolean isFeatureEnabled() {
        return StickerUtils.INSTANCE.isStickerFeatureEnabled();
    }
}
