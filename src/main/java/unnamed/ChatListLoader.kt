package unnamed

import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

/**
 * Controller that shows a chat list as it is, without the unknown-sender or junk filters; it is
 * used when neither filter is available.
 */
class ChatListLoader(@JvmField val chatList: ManagedChatList) : ChatListController {

    private var listener: ChatListListener? = null

    /**
     * Filter params select among filtered partitions; an unfiltered list has none, so they do not
     * change what it shows.
     */
    override fun setParams(params: ChatListControllerParams) {
        UiLog.debug("ChatListLoader", "setParams", "filters unavailable, showing the whole list")
    }

    override fun resume(listener: ChatListListener) {
        this.listener = listener
        chatList.addListener(listener)
    }

    override fun pause() {
        listener?.let { chatList.listeners.remove(it) }
        listener = null
    }

    /**
     * Loads the history of the list again; with a listener, the entries are then handed to it.
     */
    override fun clear(listener: ChatListEntriesLoadedListener?) {
        val manager = com.lanretix.android.cmail.chats.chatlist.ChatListManager.getInstance()
        manager.doFullLoad(chatList)
        if (listener != null) {
            chatList.dispatch(0, -1, listener)
        }
    }

    override fun getCount(): Int = chatList.dataSet.entries.size

    @Suppress("UNCHECKED_CAST")
    override fun getUris(): List<URI> = chatList.getUris() as List<URI>? ?: ArrayList(0)

    override fun containsConversation(id: ConversationId): Boolean =
        chatList.dataSet.entriesByConversation.containsKey(id)

    override fun loadChatList(count: Int, offset: Int, listener: ChatListEntriesLoadedListener) {
        chatList.dispatch(offset, count, listener)
    }
}
