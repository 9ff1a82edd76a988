package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.api.HistoryAPI

/**
 * Called when chat data fetch is done.
 * Will launch entry deletion task from execution logic.
 */
class ChatDeleteCallback(val controller: ChatListEntryController, val entries: List<HistoryID?>, val callback: HistoryAPI.DeleteHistoryCallback) : HistoryAPI.ChatLoadedCallback {
    override fun onChatLoaded(list: List<HistoryEntry>) {
        UiLog.debug("EntryController", "deleteHistory.loadEntries", "Chat loaded! List size=${list.size}")

        WmcTask.TaskBuilder("EntryController.deleteHistory").apply {
            // Both the loaded chat entries and the original list entries go to the runnable, which
            // reports through the given callback.
            runnable = DeleteEntriesRunnable(controller,list, entries, callback)
        }.submit()
    }
}
