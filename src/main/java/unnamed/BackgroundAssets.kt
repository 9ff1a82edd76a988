package unnamed

/**
 * The chat backgrounds shipped with the app: asset files, one selection tile each.
 */
object BackgroundAssets {
    /**
     * Asset folder of the background images; it has the name of the app folder that keeps the
     * chosen backgrounds.
     */
    const val backgroundTilesDir = "chat_backgrounds"
}
