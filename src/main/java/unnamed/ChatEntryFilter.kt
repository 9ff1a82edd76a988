/*
 * Predicate that casts any argument to HistoryChatListEntry, so other types throw, and accepts
 * only entries whose history id reports entry type 512.
 */
package unnamed

import com.dortatra.wcl.HistoryChatListEntry

class ChatEntryFilter : (Any) -> Boolean {

    override fun invoke(entry: Any): Boolean {
        with (entry as HistoryChatListEntry) {
            return historyId.getEntryType() == 512
        }
    }

    companion object {
        @JvmField
        val CHAT_ENTRY_FILTER: ChatEntryFilter = ChatEntryFilter()
    }
}
