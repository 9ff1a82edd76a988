package unnamed

import com.dortatra.wcl.GroupChatInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData

/**
 * Maps a group chat history entry (entry type 512) to its group chat data.
 */
class GroupChatMapper : (HistoryEntry) -> GroupChatData {

    override fun invoke(entry: HistoryEntry): GroupChatData {
        // The entry must carry a GroupChatInfo, as every type 512 entry does.
        val groupChatInfo = (entry as HistoryEntryData<*>).data as GroupChatInfo
        return GroupChatInfoCache.getInstance().toCachedInfo(groupChatInfo)
    }

    companion object {
        @JvmField
        val instance = GroupChatMapper()
    }
}
