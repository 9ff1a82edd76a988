/*
 * Runs one of several actions chosen by type, casting target to the class that type expects, so a
 * mismatched pair throws ClassCastException. Any type other than 1 to 4 treats target as a
 * ChatbotMessage.
 */
package unnamed

import com.dortatra.wcl.ChatbotMessage

class TaskRunnable27(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            1 -> (target as BaseRevokeEntriesFragment).apply {
                val listView = listView
                val adapter = adapter
                // If either the view or the adapter is gone, this returns without a refresh.
                if (listView == null || adapter == null) {
                    return
                }

                val firstVisiblePosition = listView.firstVisiblePosition
                val lastVisiblePosition = listView.lastVisiblePosition
                // Only the visible rows are refreshed. For example, positions 3 to 7 give a count
                // of 5. A negative first position or a count of zero or less is skipped.
                val count = lastVisiblePosition - firstVisiblePosition + 1
                if (firstVisiblePosition >= 0 && count > 0) {
                    adapter.notifyItemRangeChangedSafely(firstVisiblePosition, count)
                }


            }
            2 -> (target as ChatbotChatFragment).apply {
                UiLog.info(logTag, "handleBlackListed.runOnUiThread", "The contact has been blocked remotely")
                val botDisplayName = getChatbotDisplayName()
                ChatbotsUtils.showNotAvailableDialog(requireContext(), botDisplayName)
            }
            3 -> (target as AudioSeekHelper).apply {
                updatePlayPauseState()
                // The play state, progress and time label are refreshed from the current played
                // position and duration.
                updateProgress(getPlayedPosition(), getDuration())
                updateTime(getPlayedPosition())
            }
            4 -> (target as SingleChatFragment).reloadChat()
            else -> (target as ChatbotMessage).apply {
                // The resolved history id, together with the message's peer, keys the
                // unchecked-message record.
                val historyId = HistoryEntryUtils.resolveChatbotEntry(this).historyId

                UiLog.debug(
                    "UncheckedMessagesManager", "handleNewChatbotMessage.runnable",
                    "message=" + id +
                            ", historyId=" + DebugStrings.historyIdToString(historyId))

                UncheckedMessagesTracker.recordUncheckedMessage(historyId, peer)
            }
        }
    }
}
