package unnamed

/**
 * Listener of a chat list's changes. Each change is an OptionalPair of ChatListEntryChange: the
 * entry's old position (null for an insertion) and its new one (null for a removal).
 */
interface ChatListListener {

    fun onEntriesChanged(changes: List<OptionalPair>)

    fun onDataSetChanged()
}
