package unnamed

/**
 * Colour the selfie sticker canvas draws with.
 */
class ColorSettings {
    var color: Int = 0

    companion object {
        @JvmStatic
        fun create() = ColorSettings()
    }
}
