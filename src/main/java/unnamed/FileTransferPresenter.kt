/*
 * Connects one history entry's file transfer to a FileTransferView. It reads the transfer info
 * from the chatbot message cache, falling back to the data stored in the entry. While a view is
 * set, cache updates and chatbot transfer errors reach that view. subscribeEvents and
 * unsubscribeEvents are synchronized and guarded by whether a view is set, so each subscription
 * needs one matching unsubscribe.
 */
package unnamed

import androidx.annotation.WorkerThread

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.FileTransferInfo
import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryEntryData

class FileTransferPresenter(
    private val entry: HistoryEntry,
    private val useChatbotEvents: Boolean
) : TransferListener, ChatbotChatMessageCache.FileTransferListener {

    /**
     * Derived once from entry at construction and used for every cache lookup and listener key.
     */
    private val messageContent: HistoryEntry
    private var listener: FileTransferView? = null

    init {
        messageContent = HistoryEntryUtils.getChatbotContentEntry(entry)
    }

    /**
     * Cache data takes precedence; the entry's own data is used only when the cache has none for
     * this history id.
     */
    val fileTransferInfo: FileTransferInfo
        get() {
            val chatbotsManager = ChatbotChatMessageCache.getInstance()
            var fileTransferInfo = chatbotsManager.getChatbotFileTransfer(
                messageContent.historyId
            )
            if (fileTransferInfo == null) {
                // Fall back to the transfer info stored in the entry itself
                fileTransferInfo = (messageContent as HistoryEntryData<*>).data as FileTransferInfo
            }
            return fileTransferInfo
        }

    @Synchronized
    fun subscribeEvents(view: FileTransferView) {
        // A second subscribe keeps the first view and adds no listeners twice.
        if (listener != null) {
            return
        }

        UiLog.debug("ChatbotChatMessageFileTransferDelegate", "subscribeEvents", "id= " + messageContent.historyId.entryId)
        listener = view

        // The chatbot API listener is added only when chatbot events were requested, and
        // unsubscribe removes it under the same flag.
        if (useChatbotEvents) {
            val chatbotsManager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
            chatbotsManager.mChatbotApi.addTransferListener(this)
        }

        val chatbotsManager = ChatbotChatMessageCache.getInstance()
        chatbotsManager.addFileTransferListener(messageContent.historyId, this)
    }

    @Synchronized
    fun unsubscribeEvents() {
        if (listener == null) {
            return
        }

        UiLog.debug("ChatbotChatMessageFileTransferDelegate", "unsubscribeEvents", "id= " + messageContent.historyId.entryId)
        listener = null

        if (useChatbotEvents) {
            val chatbotsManager = ChatbotsManager.getInstance() as ChatbotsManagerImpl
            chatbotsManager.mChatbotApi.removeTransferListener(this)
        }

        val chatbotsManager = ChatbotChatMessageCache.getInstance()
        // Removed straight from the cache's listener collection, while subscribe registered
        // through addFileTransferListener with the history id.
        chatbotsManager.fileTransferListeners.remove(this)
    }

    /**
     * Writes the update into entry, not messageContent, and then tells the view, if one is set,
     * that the transfer is ready.
     */
    override fun onFileTransferUpdated(fileTransfer: FileTransferInfo) {
        HistoryEntryUtils.setEnrichedContent(entry, fileTransfer)
        listener?.onFileTransferReady()
    }

    override fun onTransferStatusChanged(uri: String, i: Int, i1: Boolean) {
        // Nothing to do
    }

    override fun onTransferError(chatbot: Chatbot) {
        val message = (entry as HistoryEntryData<*>).data as ChatbotMessage
        val thisUri = ChatbotUriConverter.uriToServiceId(message.botUri)
        // Errors for a chatbot whose service id differs from this message's bot are dropped.
        if (chatbot.serviceId != thisUri) {
            UiLog.debug("ChatbotChatMessageFileTransferDelegate", "onChatbotChanged", "Not the same serviceId, discard event.")
            return
        }

        listener?.onChatbotChanged(chatbot)
    }

    interface FileTransferView {
        @WorkerThread
        fun onFileTransferReady()

        @WorkerThread
        fun onChatbotChanged(chatbot: Chatbot)
    }
}
