package unnamed

/**
 * Code point tables for building emoji.
 */
object EmojiTables {

    /**
     * The regional indicator symbol of each letter A to Z (U+1F1E6 to U+1F1FF); two of them in a
     * row show the flag of that country code.
     */
    @JvmField
    val letterCodePoints: Lazy<Map<Char, Int>> = lazy {
        ('A'..'Z').associateWith { letter -> 0x1F1E6 + (letter - 'A') }
    }
}
