/*
 * Implements the chat-loaded callback by packing the manager, the loaded entries, the wrapped
 * callback and the enrich flag into a DeferredAction3 task that is submitted through
 * SettingAction.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

class HistoryLoadedForwarder(
    val historyManager: HistoryManagerImpl,
    callback: HistoryAPI.ChatLoadedCallback,
    /** Whether the loaded entries are enriched (HistoryManagerImpl.enrichEntries) before delivery. */
    val enrich: Boolean = true
) : HistoryAPI.ChatLoadedCallback
{
    val callback: HistoryAPI.ChatLoadedCallback = callback

    override fun onChatLoaded(chatList: List<HistoryEntry>) {
        // Nothing here reads chatList. All handling of the entries, including whether they get
        // enriched, happens inside the submitted runnable.
        WmcTask.TaskBuilder("HistoryManagerImpl" + ".loadEntriesIds.onChatLoaded")
            .setRunnable(DeferredAction3(
                historyManager,
                chatList,
                callback,
                enrich
            ))
            .let(SettingAction::submitTask)
    }
}
