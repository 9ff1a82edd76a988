package unnamed

import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.URI

/**
 * The suggestion chips shown under a chatbot chat, as built by ChatbotPresenter from the latest
 * chatbot message (or by ChatbotChatChipList from the chat's pending suggestions).
 *
 * [uri] is the chat the suggestions arrived in and [botUri] the chatbot that sent them; they differ
 * when another peer's bot spoke in the chat. [allowInteraction] says whether tapping a chip also
 * sends a response message, and [historyId] is the message the chips answer (null when they do not
 * come from a stored message). An empty list (empty URIs, no interaction) stands for "no chips".
 */
class ChatbotChipList(
    @JvmField val suggestions: List<ChatbotOption>,
    @JvmField val uri: URI,
    @JvmField val botUri: URI,
    @JvmField val allowInteraction: Boolean,
    @JvmField val historyId: HistoryID?
) {
    override fun toString(): String {
        return "ChatbotChipList(suggestions=${suggestions.size}, uri=$uri, botUri=$botUri, " +
            "allowInteraction=$allowInteraction, historyId=$historyId)"
    }
}
