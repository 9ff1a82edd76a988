package unnamed

/**
 * String helpers shared across the app.
 */
object StringUtils {

    private val emojiMatcher = EmojiMatcher()

    /**
     * The text without its emoji: each emoji code point goes, together with the characters that
     * only join or finish an emoji (zero width joiner, variation selectors, keycap mark).
     */
    @JvmStatic
    fun removeEmojiCharacters(text: String): String {
        val result = StringBuilder(text.length)
        var index = 0
        while (index < text.length) {
            val codePoint = text.codePointAt(index)
            val next = index + Character.charCount(codePoint)
            val isJoinerOrSelector = codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0xFE0E || codePoint == 0x20E3
            if (!isJoinerOrSelector && !emojiMatcher.isEmoji(text.substring(index, next))) {
                result.appendCodePoint(codePoint)
            }
            index = next
        }
        return result.toString()
    }

    /** The text without leading and trailing whitespace, or null when nothing is left. */
    @JvmStatic
    fun trimToNull(text: String?): String? = text?.trim()?.ifEmpty { null }

    /** The prefix followed by the number: (42, "NativeCall:") gives "NativeCall:42". */
    @JvmStatic
    fun prependLong(value: Long, prefix: String): String = prefix + value
}
