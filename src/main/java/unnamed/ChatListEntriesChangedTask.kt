package unnamed

/**
 * Applies a chat list's changes (ChatListListener.onEntriesChanged) to the fragment's adapter on
 * the UI thread. Each change holds the entry's old place (null for an insertion) and its new one
 * (null for a removal); both set means the entry was updated and possibly moved. Places past the
 * loaded rows belong to pages not loaded yet and are left to the next page load.
 */
class ChatListEntriesChangedTask(
    private val fragment: BaseChatListFragment,
    private val changes: List<OptionalPair>
) : Runnable {

    override fun run() {
        val adapter = fragment.adapter ?: return
        for (change in changes) {
            val old = change.first
            val new = change.second
            // A row already gone (handleChatDeleted removes a deleted conversation's row) is not
            // removed again: the row now at its old place is another conversation's.
            val removed = old != null && old.index < adapter.entries.size
                    && ConversationIdMapper.uriMatchesId(old.entry.uri, adapter.entries[old.index].conversationId)
            if (removed) {
                adapter.entries.removeAt(old!!.index)
            }
            val item = if (new != null && new.index <= adapter.entries.size) {
                ChatListEntryFactory.create(0, fragment, new.entry)
            } else null
            if (item != null) {
                adapter.entries.add(new!!.index, item)
            }
            when {
                removed && item != null -> {
                    if (old!!.index != new!!.index) {
                        adapter.notifyItemMovedSafely(old.index, new.index)
                    }
                    adapter.notifyItemChangedSafely(new.index)
                }
                removed -> adapter.notifyItemRemovedSafely(old!!.index)
                item != null -> adapter.notifyItemInsertedSafely(new!!.index)
            }
        }
        UiLog.debug(fragment.logTag, "onEntriesChanged.runnable", "changes=" + changes.size)
        fragment.setEmptyStateVisible(false)
    }
}
