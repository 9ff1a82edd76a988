package unnamed

/**
 * Listener of a chat input's text while mentions are tracked: MentionsTextWatcher reports the
 * current mention term, and ComposeInputListener passes the change on to the input form's chat
 * listener after updating the mentions.
 */
interface ChatDelegate {

    /**
     * The text changed. [start] and [count] are the positions the caller tracks: for
     * MentionsTextWatcher the term's position and start, for the input form the typing status and
     * the changed length.
     */
    fun onTextChanged(s: CharSequence, start: Int, count: Int)

    /**
     * No mention term is being typed any more; pending mention state is dropped.
     */
    fun reset()
}
