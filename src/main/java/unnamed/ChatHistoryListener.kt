/*
 * Connects one target object to two callbacks. When a process completes, a resize task is queued
 * for the target. When chat history loads, the entries are handed to the target as a change in
 * chat entries.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI
import java.util.Collections

class ChatHistoryListener(val target: Any) : ProcessCallback, HistoryAPI.ChatLoadedCallback {

    override fun onComplete() {
        val resizeTask = WmcTask.TaskBuilder("PreProcessor" + ".processResizeOptions.2")
        resizeTask.runnable = ResizeRunnable(target as OperationHolder, 4)
        SettingAction.submitTask(resizeTask)
    }

    override fun onChatLoaded(results: List<HistoryEntry>?) {
        val singleChatFragment: BaseChatFragment = target as SingleChatFragment
        // A null result list is ignored. The target must be a SingleChatFragment; any other type
        // fails the cast first.
        if (results != null) {
            singleChatFragment.onEventEntriesChanged(
                Collections.emptyList(),
                results,
                Collections.emptyList()
            )
        }
    }
}
