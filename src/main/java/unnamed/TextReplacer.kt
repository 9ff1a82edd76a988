package unnamed

/**
 * Told by TrimmingTextWatcher to put the trimmed text back into its field.
 */
interface TextReplacer {
    fun replaceText(str: String)
}
