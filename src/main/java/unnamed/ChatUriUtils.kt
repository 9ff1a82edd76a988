package unnamed

import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.HistoryChatListEntry
import com.dortatra.wcl.HistoryDefinitions
import com.dortatra.wcl.URI

/**
 * Conversation type of a chat list entry, as one flag of the conversation mask the chat list
 * filters with (ChatListControllerParams.filterConversationMask, built by the share screen):
 * 1 single chat, 2 group chat, 128 chatbot conversation.
 */
object ChatUriUtils {

    const val CONVERSATION_SINGLE_CHAT = 1
    const val CONVERSATION_GROUP_CHAT = 2
    const val CONVERSATION_CHATBOT = 128

    /**
     * History entry type (HistoryDefinitions.HISTORY_ENTRY_*) of the entry shown for the
     * conversation.
     */
    @JvmStatic
    fun getEntryType(entry: HistoryChatListEntry): Int = entry.historyId.entryType

    /**
     * A group chat uri is a group chat; a chatbot entry, a conversation known as a chatbot's
     * (capabilities) or a uri whose service id is a known chatbot is a chatbot conversation;
     * anything else is a single chat.
     */
    @JvmStatic
    fun getConversationType(
        uri: URI,
        entryType: Int,
        chatbotConversationIds: List<ConversationId>?,
        chatbots: Set<String>?
    ): Int {
        if (GroupChatUtils.isGroupChatURI(uri)) {
            return CONVERSATION_GROUP_CHAT
        }
        if (entryType == HistoryDefinitions.HISTORY_ENTRY_CHAT_BOT || isChatbot(uri, chatbotConversationIds, chatbots)) {
            return CONVERSATION_CHATBOT
        }
        return CONVERSATION_SINGLE_CHAT
    }

    /**
     * Same flags as [getConversationType], for an entry whose group chat data is already looked
     * up (null for a one-to-one conversation).
     */
    @JvmStatic
    fun getChatType(
        uri: URI,
        groupChat: GroupChatData?,
        chatbotConversationIds: List<ConversationId>?,
        chatbots: Set<String>?
    ): Int {
        if (groupChat != null || GroupChatUtils.isGroupChatURI(uri)) {
            return CONVERSATION_GROUP_CHAT
        }
        if (isChatbot(uri, chatbotConversationIds, chatbots)) {
            return CONVERSATION_CHATBOT
        }
        return CONVERSATION_SINGLE_CHAT
    }

    private fun isChatbot(uri: URI, chatbotConversationIds: List<ConversationId>?, chatbots: Set<String>?): Boolean {
        if (chatbotConversationIds != null && chatbotConversationIds.contains(ConversationId(uri))) {
            return true
        }
        if (chatbots.isNullOrEmpty()) {
            return false
        }
        // Same service id lookup as ChatUtils.isUnknownSender.
        val serviceId = ChatbotUriConverter.uriToServiceId(uri)
        return serviceId.isNotEmpty() && chatbots.contains(ChatbotsUtils.withSipPrefix(serviceId))
    }
}
