package unnamed;

/**
 * Configuration of sticker sending.
 */
public final class StickerSettings {

    private StickerSettings() {
    }

    /**
     * Whether stickers may be sent over xMS (tech 3); off unless the configuration turns the
     * "xmssticker" feature on, so such sends show the xMS sticker error by default.
     */
    public static boolean isSendingAllowed() {
        return ServiceFeatures.feature("xmssticker", false);
    }
}
