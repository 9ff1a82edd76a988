/*
 * Maps a history entry holding group chat info to a KnownGroupChat of conversation id and history
 * entry id; any other kind of entry throws ClassCastException instead of returning null.
 */
package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData

class GroupChatHistoryMapper {
    companion object {
        val mapper: (HistoryEntry) -> KnownGroupChat? = {
            it as HistoryEntryData<*>
            (it.data as GroupChatInfo).run {
                KnownGroupChat(ConversationIdMapper.fromUri(uri).id, it.historyId.entryId)
            }
        }
    }
}
