package unnamed

import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

/**
 * Callback called when the chat list is loaded. Schedules the full load on the internal strand.
 */
class ChatListLoadCallback(
    val manager: ChatListManagerImpl,
    val chatListId: String,
    val callback: ManagedChatList
) : HistoryAPI.ChatListLoadedCallback {
    override fun onChatListLoaded(dbInfo: List<HistoryChatListEntry>) {
        // The full load runs on a dedicated strand so loads for this manager run in order rather
        // than concurrently.
        val builder = WmcTask.TaskBuilder("ChatListManagerImpl" + ".doFullLoad")
        builder.strand = Strand.StrandFactory.getOrCreate("ChatListManagerImpl" + ".internal")
        builder.priority = 6
        builder.runnable = ChatListLoadRunnable(manager, chatListId, dbInfo as List<HistoryEntry>, callback)
        SettingAction.submitTask(builder)
    }
}
