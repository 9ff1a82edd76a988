package unnamed

import android.text.SpannableStringBuilder
import java.util.Locale

/**
 * This class handles emoji related tasks such as checking whether a char sequence is an emoji and
 * replacing mapped characters with their replacement strings.
 */
object CountryFlagMapper
{
    lateinit var emojiDetector : EmojiMatcher
    /*map containing single chars as key and the string that replaces them*/
    val replacementMap : LinkedHashMap<Char, String> = LinkedHashMap()

    /**
     * Converts the hexadecimal code points in codePoints, separated by "_", back into their character representation.
     *
     * @param codePoints The list of code points to be translated into a character sequence
     * @return the corresponding character sequence as String
     */
    fun parseCodePoints(codePoints : String) : String
    {
        val result = StringBuilder()

        /* As some emojis consist of multiple code points we have to split for each "_" first. */
        val tokenIdx = codePoints.indexOf("_")
        if (tokenIdx != -1)
        {
            //ok, this is a multi-char emoji
            val codePointPart1 = codePoints.substring(0, tokenIdx)
            // Each part is hex; a malformed part throws NumberFormatException.
            result.appendCodePoint(Integer.parseInt(codePointPart1, 16))

            val codePointPart2 = codePoints.substring(tokenIdx + 1)
            // Recursion handles any number of parts, e.g. "1F1EF_1F1F5" gives two code points.
            result.append(parseCodePoints(codePointPart2))
        }
        else
        {
            //this is a single char emoji
            result.appendCodePoint(Integer.parseInt(codePoints, 16))
        }

        return result.toString()
    }

    @JvmStatic
    fun replaceMappedChars(sequence : CharSequence) : CharSequence
    {
        if (sequence.isEmpty())
        {
            return sequence
        }

        val result = SpannableStringBuilder(sequence)

        val theMap: Map<Char, String>
        // Only the reference is read under the lock; the map itself is then iterated unlocked.
        synchronized(this) {
            theMap = replacementMap
        }

        // rIdx tracks the position in result, which shifts as replacements change length.
        var rIdx = 0
        for (seqIdx in sequence.indices)
        {
            val replacement: String? = theMap[sequence[seqIdx]]
            if (replacement != null)
            {
                result.replace(rIdx, rIdx + 1, replacement)
                // E.g. one char replaced by a three-char string moves rIdx by 3, not 1.
                rIdx += replacement.length
            }
            else
            {
                rIdx++
            }
        }

        return result
    }

    /**
     * Returns the code point of a single emoji given as one char or a surrogate pair, or -1 otherwise.
     */
    @JvmStatic
    fun getEmojiCodePoint(text : String) : Int
    {
        // Only one char or one surrogate pair can qualify; anything else returns -1.
        if (text.length == 1)
        {
            if (isEmoji(text))
            {
                return Character.codePointAt(text, 0)
            }
        }
        else if (text.length == 2)
        {
            val high = text[0]
            val low = text[1]
            if (Character.isSurrogatePair(high, low) && isEmoji(text))
            {
                return Character.toCodePoint(high, low)
            }
        }
        return -1
    }

    /**
     * Maps each upper-cased letter of text to its emoji code point; returns "" if any letter has no mapping.
     */
    @JvmStatic
    fun lettersToEmoji(text : String) : String
    {
        if (text.isEmpty())
        {
            return ""
        }

        val result = StringBuilder()
        // Upper-casing uses the default locale, so the keys looked up depend on it.
        val upperText = text.uppercase(Locale.getDefault())
        for (letter in upperText)
        {
            // One unmapped letter drops the whole result.
            val codePoint = EmojiTables.letterCodePoints.value[letter] ?: return ""
            result.append(Character.toChars(codePoint))
        }

        return result.toString()
    }

    @JvmStatic
    fun isEmoji(chars : CharSequence) : Boolean
    {
        // Mapped chars are replaced before detection; emojiDetector must be set first.
        return emojiDetector.isEmoji(replaceMappedChars(chars))
    }

    fun string(sequence : CharSequence) = sequence.toString()

}
