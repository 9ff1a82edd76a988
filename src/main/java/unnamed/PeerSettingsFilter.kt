package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

/**
 * Picks conversations by kind: 1 accepts chatbot conversations, any other kind the others (as
 * GroupChatActionCallback does for general conversations).
 */
class PeerSettingsFilter(private val kind: Int) : ConversationFilter {

    override fun accepts(conversationId: ConversationId): Boolean {
        val isChatbot = ChatbotsUtils.isChatbotValid(COMLibApp.uri().builder(conversationId.id).build())
        return if (kind == 1) isChatbot else !isChatbot
    }
}
