package unnamed

import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntryData

/**
 * Handles an updated chatbot message on a worker strand; kind picks the entry it carries.
 * Kind 5: a file transfer entry, handed to the file transfer notifications like an updated
 * transfer (the file-transfer twin of ActionRunnable4 kind 5 for locations).
 */
class ChatbotMessageRunnable(val message: ChatbotMessage, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                val entry = HistoryEntryUtils.resolveChatbotEntry(message)
                // A message whose entry is gone leaves the transfer unhandled.
                if (entry != null) {
                    val fileTransfer = (entry as HistoryEntryData<*>).data as FileTransferInfo
                    FileTransferManager.handleFileTransferEvent(
                        fileTransfer,
                        message.displayed,
                        true,
                        true,
                        ChatbotsUtils.isBotNotPeer(message),
                        null,
                        ChatbotsUtils.getChatbotMessageTexts(message)
                    )
                }
            }

            else -> ConsoleLogger.reportIllegalState("ChatbotMessageRunnable: unknown kind $kind")
        }
    }
}
