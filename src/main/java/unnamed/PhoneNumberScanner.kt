package unnamed

import android.util.Patterns

/**
 * Walks the phone numbers written in a text (ChatUtils.replaceManipulatedNumbers): each match
 * gives the text as written and the number, in its original and its normalized form. Only
 * candidates that the phone number helper accepts as valid numbers are returned.
 */
class PhoneNumberScanner(private val text: CharSequence) : Iterator<PhoneNumberScanner.Match> {

    class Number(@JvmField val originalNumber: String, @JvmField val normalizedNumber: String)

    class Match(@JvmField val rawText: String, @JvmField val number: Number)

    private val matcher = Patterns.PHONE.matcher(text)
    private var pending: Match? = null

    override fun hasNext(): Boolean {
        if (pending != null) {
            return true
        }
        val helper = PhoneNumberHelperHolder.getPhoneNumberHelper()
        while (matcher.find()) {
            val raw = matcher.group()
            val original = DisplayUtils.trimWhitespace(raw)
            if (original.isEmpty() || !helper.isValidNumber(original)) {
                continue
            }
            pending = Match(raw, Number(original, helper.normalizeNumber(original)))
            return true
        }
        return false
    }

    override fun next(): Match {
        if (!hasNext()) {
            throw NoSuchElementException("No more phone numbers in the text")
        }
        val match = pending!!
        pending = null
        return match
    }
}
