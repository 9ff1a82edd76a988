package unnamed

/**
 * Builds the block that is appended after a dialog message: the separator, then the text.
 */
object SuffixAppender {

    /**
     * For example ("What's new", "\n\n") gives "\n\nWhat's new"; a null text gives "".
     */
    @JvmStatic
    fun append(text: Any?, separator: String): String = if (text == null) "" else separator + text
}
