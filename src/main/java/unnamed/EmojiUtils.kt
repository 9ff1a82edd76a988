package unnamed

import android.util.Patterns

/**
 * Text helper of the chat message views; the emoji handling itself is in [CountryFlagMapper].
 */
object EmojiUtils {

    /**
     * The char index of the first link in [text] (a web address, an e-mail address or a phone
     * number, the kinds a message links), or -1 without one.
     */
    @JvmStatic
    fun indexOfLink(text: CharSequence): Int {
        var first = -1
        for (pattern in arrayOf(Patterns.WEB_URL, Patterns.EMAIL_ADDRESS, Patterns.PHONE)) {
            val matcher = pattern.matcher(text)
            if (matcher.find() && (first < 0 || matcher.start() < first)) {
                first = matcher.start()
            }
        }
        return first
    }
}
