package unnamed

/**
 * Text positions for mentions typed into the chat input.
 */
object MentionTextUtils {

    /**
     * The position in [text] where a mention goes: [position] kept within the text, so a
     * position past the end (the text got shorter meanwhile) becomes the text's end.
     */
    @JvmStatic
    fun getInsertPosition(position: Int, text: CharSequence): Int =
        position.coerceIn(0, text.length)
}
