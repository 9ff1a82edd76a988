package unnamed

/**
 * The mention suggestions shown above a group chat's input: the input form asks it to search the
 * participants for the typed mention term and closes it when the mention is done or mentions stop
 * applying (xMS tech).
 */
interface MentionsSuggestions {

    /**
     * Shows the suggestions matching [term]; [position] is where the mention's term starts in the
     * input and [start] the mention flags, as MentionsTextWatcher reports them.
     */
    fun search(term: CharSequence, position: Int, start: Int)

    /** Closes the suggestions. */
    fun dismiss()
}
