/*
 * Turns loaded chat list entries into group chat records and inserts them through
 * KnownGroupChatsSynchronizer. Entries pass a chat filter, a map to HistoryEntry, a type filter
 * and a mapper that drops nulls; nothing is logged or inserted when no entry survives.
 */
package unnamed

import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry

class GroupChatSyncTask(val groupChats: List<HistoryChatListEntry>) :
    () -> Unit {
    override fun invoke() {
        groupChats.asNormalizedGroupChats()?.let {
            if (it.isNotEmpty()) {
                UiLog.debug(
                    "KnownGroupChatsSynchronizer",
                    "onChatListLoaded.doInBackground.mapToGroupChats",
                    "Adding Gc info ids= $it"
                )
                KnownGroupChatsSynchronizer.insertGroupChats(it)
            }
        }
    }

    private fun List<HistoryChatListEntry>.asNormalizedGroupChats() =
        this.asSequence()
            ?.filter(ChatEntryFilter.CHAT_ENTRY_FILTER)
            ?.map { EntryFunction.mapper(it) as HistoryEntry }
            ?.filter(HistoryEntryTypeFilter)
            ?.mapNotNull(GroupChatHistoryMapper.mapper)
            ?.toList()
}
