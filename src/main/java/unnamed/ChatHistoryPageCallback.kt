/*
 * Handles one loaded page of chat history for a chat fragment and returns early if the fragment is
 * no longer alive. Otherwise it records the raw page size in the history offset data, drops
 * entries the fragment would not show, prepares each remaining entry and queues a sticker path
 * check for each sticker file transfer. The same list object, filtered in place, then goes with
 * the scroll flag to ChatListUpdateRunnable2 through the fragment's runOnUiThread.
 */
package unnamed

import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.api.HistoryAPI

class ChatHistoryPageCallback(
    val chatScreen: BaseChatFragment,
    val scrollToBottom: Boolean,
) : HistoryAPI.ChatLoadedCallback {
    override fun onChatLoaded(chat: MutableList<HistoryEntry>) {
        val fragment = chatScreen
        UiLog.debug(
            fragment.logTag, "processHistoryEntries",
            "entries=" + chat.size + "; scrollToBottom=" + scrollToBottom
        )
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        // Counted before filtering, so 20 loaded entries with 3 hidden still record 20.
        fragment.historyOffsetData.count = chat.size
        val entryIterator = chat.iterator()
        while (entryIterator.hasNext()) {
            if (!entryIterator.next().let(fragment::shouldShowEntry)) {
                entryIterator.remove()
            }
        }
        val entriesIterator = chat.iterator()
        while (entriesIterator.hasNext()) {
            val entry = entriesIterator.next()
            BaseChatFragment.prepareEntry(entry as HistoryEntry)
            if (entry.historyId.entryType == 2) {
                val fileTransfer = (entry as HistoryEntryData).data as FileTransferInfo
                if (MediaTypeUtils.isSticker(fileTransfer.fileType)) {
                    val taskBuilder =
                        WmcTask.TaskBuilder(fragment.logTag + ".verifyStickerPackagesPath")
                    taskBuilder.setRunnable(RunnableAction(fileTransfer, 1))
                    SettingAction.submitTask(taskBuilder)
                }
            }
        }
        fragment.runOnUiThread(
            ChatListUpdateRunnable2(
                fragment,
                scrollToBottom,
                chat,
                0
            )
        )
    }
}
