/*
 * Handles a finished history load by checking the kind code it was built with, and for kind 0
 * treating the target as a chat fragment and passing the first loaded entry to that fragment's
 * chat session to be sent as SMS.
 */
package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.api.HistoryAPI

class ChatLoadedDispatcher(
    val target: ResultForwardingFragment,
    val kind: Int
) : HistoryAPI.ChatLoadedCallback {

    override fun onChatLoaded(list: List<HistoryEntry>) {
        // Kind 0 means the target is a chat screen sending the entry as SMS; other kinds do nothing.
        when (kind) {
            0 -> {
                // With kind 0 the target must be a BaseChatFragment, or this cast throws.
                val fragment = target as BaseChatFragment
                if (list.isEmpty()) {
                    UiLog.warn(fragment.logTag, "doSendAsSmsAction.loadEntriesIds", "History entries list is empty!")
                } else {
                    // Only the first entry is sent; any further entries in the list are ignored.
                    val historyEntry = list[0]
                    if (historyEntry == null) {
                        UiLog.warn(fragment.logTag, "doSendAsSmsAction.loadEntriesIds", "Null history entry found!")
                    } else {
                        val chatController = fragment.chatSession
                        chatController.sendEntryAsSms(historyEntry)
                    }
                }
            }
        }
    }
}
