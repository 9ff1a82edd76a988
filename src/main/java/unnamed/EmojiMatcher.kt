package unnamed

/**
 * Tells emoji apart from other text, by code point: the emoji and symbol blocks, plus the
 * characters that only join, modify or finish an emoji (zero width joiner, variation selector,
 * skin tones, keycap, tags).
 */
class EmojiMatcher {

    /**
     * Whether [chars] holds emoji and nothing else (no letters, digits of their own or spaces).
     */
    fun isEmoji(chars: CharSequence): Boolean {
        if (chars.isEmpty()) {
            return false
        }
        var hasEmoji = false
        var index = 0
        while (index < chars.length) {
            val codePoint = Character.codePointAt(chars, index)
            val next = index + Character.charCount(codePoint)
            when {
                isEmojiCodePoint(codePoint) -> hasEmoji = true
                isEmojiComponent(codePoint) -> Unit
                // A digit, # or * counts only as the base of a keycap emoji.
                isKeycapBase(codePoint) && followedByKeycap(chars, next) -> hasEmoji = true
                else -> return false
            }
            index = next
        }
        return hasEmoji
    }

    /**
     * The char index of the first emoji in [text], or -1 without one.
     */
    fun indexOfEmoji(text: CharSequence): Int {
        var index = 0
        while (index < text.length) {
            val codePoint = Character.codePointAt(text, index)
            val next = index + Character.charCount(codePoint)
            if (isEmojiCodePoint(codePoint) || (isKeycapBase(codePoint) && followedByKeycap(text, next))) {
                return index
            }
            index = next
        }
        return -1
    }

    private fun followedByKeycap(chars: CharSequence, from: Int): Boolean {
        var index = from
        // An optional variation selector may sit between the base and the keycap mark.
        if (index < chars.length && chars[index].code == 0xFE0F) {
            index++
        }
        return index < chars.length && chars[index].code == 0x20E3
    }

    private fun isKeycapBase(codePoint: Int): Boolean =
        codePoint in '0'.code..'9'.code || codePoint == '#'.code || codePoint == '*'.code

    private fun isEmojiComponent(codePoint: Int): Boolean =
        codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0xFE0E || codePoint == 0x20E3 ||
            codePoint in 0x1F3FB..0x1F3FF || codePoint in 0xE0020..0xE007F

    private fun isEmojiCodePoint(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF ||
            codePoint in 0x2600..0x27BF ||
            codePoint in 0x2300..0x23FF ||
            codePoint in 0x2B05..0x2B55 ||
            codePoint in 0x2190..0x21FF ||
            codePoint in 0x25A0..0x25FF ||
            codePoint in 0x2934..0x2935 ||
            codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049 ||
            codePoint == 0x2122 || codePoint == 0x2139 || codePoint == 0x24C2 || codePoint == 0x3030 ||
            codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299
}
