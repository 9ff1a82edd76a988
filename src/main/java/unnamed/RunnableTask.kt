/*
 * Runs one of five actions chosen by kind, casting payload to the type that action needs. The
 * actions set up an audio player's bottom bar, forward a chatbot file transfer to
 * FileTransferManager, report a user cancellation to an error handler, cancel a server manager's
 * newest pending request, or recount unread items. A payload of the wrong type for its kind makes
 * run throw ClassCastException.
 */
package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.media.ui.AudioPlayerActivity
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID

class RunnableTask(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as AudioPlayerActivity).setupBottomBar()
            1 -> {
                val file = payload as FileTransferInfo
                val entry = HistoryEntryUtils.loadChatbotEntryFromContentId(HistoryID(2, file.id))
                // Nothing happens when no chatbot history entry exists for the transfer's id.
                if (entry != null) {
                    val botMessage = (entry as HistoryEntryData<*>).data as ChatbotMessage
                    val isBot = ChatbotsUtils.isBotNotPeer(botMessage)
                    FileTransferManager.handleFileTransferEvent(
                        file,
                        botMessage.displayed,
                        true,
                        true,
                        isBot,
                        null,
                        ChatbotsUtils.getChatbotMessageTexts(botMessage)
                    )
                }
            }
            2 -> {
                // User canceled the operation, because of some files are greater than the warn size
                val callback = (payload as OperationHolder).errorHandler
                // The failure goes to the holder's error handler as a RuntimeException; run itself
                // throws nothing here.
                val userCanceledError =
                    RuntimeException("User canceled the operation, because of some files are greater than the warn size")
                callback.reportFailure(userCanceledError)
            }
            3 -> {
                // cancel the most recent pending request
                val manager = payload as ServerManager
                // last() throws on an empty list, so the emptiness check is needed.
                if (manager.pending.isNotEmpty()) {
                    manager.pending.last().cancel()
                }
            }
            else -> {
                val counterManager = payload as UnreadCounterManagerImpl
                // An event is sent only when the recount returns true.
                counterManager.recountKnownAndJunkUris().also {
                    if (it) {
                        counterManager.sendEvent(true, false)
                    }
                }
            }
        }
    }
}
