package unnamed

import com.dortatra.wcl.HistoryChatListEntry

/**
 * Maps a chat list entry to its history entry (GroupChatSyncTask).
 */
class EntryFunction : (Any) -> Any? {

    companion object {
        @JvmField
        val mapper = EntryFunction() // HistoryChatListEntry::toHistoryEntry
    }

    /**
     * The cast fails with ClassCastException if the argument is not a HistoryChatListEntry.
     */
    override fun invoke(p1: Any): Any? {
        val entry: HistoryChatListEntry = p1 as HistoryChatListEntry
        return entry.toHistoryEntry()
    }
}
