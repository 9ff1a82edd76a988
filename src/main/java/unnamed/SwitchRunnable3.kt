/*
 * Performs one of five actions chosen by kind, casting target to the type that branch needs, so a
 * wrong target throws ClassCastException. Kind 0 shows the new-message snackbar unless the chat is
 * at the bottom. Kind 1 refreshes the visible rows of the call log. Kind 2 triggers a chatbot
 * refresh. Kind 3 processes picked files, first checking media types when asked to. Any other kind
 * records a chat message as unchecked.
 */
package unnamed

import android.content.Context
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.HistoryID

class SwitchRunnable3(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                showSnackbarIfNotAtBottom()
            }
            1 -> {
                refreshVisibleCalls()
            }
            2 -> {
                refreshAfterSubscription()
            }
            3 -> {
                startFileProcessing()
            }
            else -> {
                recordUncheckedMessage()
            }
        }
    }
    private fun showSnackbarIfNotAtBottom() {
        val fragment = target as BaseChatFragment
        if (!fragment.isScrolledToBottom) {
            fragment.showNewMessageSnackbar()
        }
    }

    private fun refreshVisibleCalls() {
        val fragment = target as CallsLogFragment
        // With first visible 3 and last visible 7, visibleRange is 4, and rows 3 to 7 (five items)
        // are notified.
        val firstVisiblePosition = (fragment.listView!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
        val visibleRange = (fragment.listView!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition() - firstVisiblePosition
        // Both find*VisibleItemPosition calls return -1 (NO_POSITION) when no row is shown, and
        // this guard skips the refresh in that case.
        if (firstVisiblePosition >= 0 && visibleRange >= 0) {
            fragment.adapter!!.notifyItemRangeChangedSafely(firstVisiblePosition, visibleRange + 1)
        }
    }

    private fun refreshAfterSubscription() {
        val presenter = target as ChatbotChatFragment
        presenter.refreshAfterSubscription()
    }

    private fun startFileProcessing() {
        val fileProcessorParams = target as FileProcessorParams
        UiLog.debug("FileProcessor", "doStart", "start. processor params=$fileProcessorParams")
        val resolvedFiles = fileProcessorParams.resourcesData
        // Without the dialog flag, files go straight to verifyAndProcessFiles with no whitelist
        // check here.
        if (!fileProcessorParams.shouldShowNotWhitelistedDialog) {
            FileProcessor.verifyAndProcessFiles(fileProcessorParams, resolvedFiles)
        } else {
            // The total count of selected files is passed on alongside only the names of the
            // rejected ones.
            val filesSelected = resolvedFiles.size
            val fileTransferInfos = ArrayList<String>()
            resolvedFiles.forEach { fileInfo ->
                // Check if the file media type is whitelisted by the configured content type whitelist.
                val contentType = fileInfo.type
                val isMediaTypeWhitelisted = FileTransferUtils.isMediaTypeWhitelisted(contentType)
                if (!isMediaTypeWhitelisted) {
                    UiLog.debug("FileProcessor", "verifyMediaTypeIsWhitelisted", "processFiles. " +
                            "A file media type is not whitelisted. pendingFileInfo=$fileInfo")
                    fileTransferInfos.add(fileInfo.fileName)
                }
            }
            UiLog.debug("FileProcessor", "verifyMediaTypeIsWhitelisted", "files not whitelisted=${fileTransferInfos.size}")
            // With 3 files of which 1 is not whitelisted, the listener gets (3, [that name],
            // verifier). With 0 rejected, processing continues directly.
            if (fileTransferInfos.isNotEmpty()) { // show dialog to let user choose between uploading as a file or unlimited media
                fileProcessorParams.listener.onNotWhitelisted(
                    filesSelected, fileTransferInfos, FileMediaVerifier(fileProcessorParams, ArrayList(resolvedFiles)))
            } else {
                FileProcessor.verifyAndProcessFiles(fileProcessorParams, resolvedFiles)
            }
        }
    }

    private fun recordUncheckedMessage() {
        val chatMessage = target as ChatMessage
        // The unchecked message is keyed by a HistoryID built from the message id, and recorded
        // with the message's peer.
        val messageID = HistoryID(1, chatMessage.id)
        UncheckedMessagesTracker.recordUncheckedMessage(messageID, chatMessage.peer)
    }
}
