/*
 * Adapts chatbot messages for the calendar builder base. Every message is reported as outgoing and
 * as spam info. handleJunk builds a text preview of the message's content entry and passes it to
 * JunkManager for validation, together with the bot URI and the timestamp.
 */
package unnamed

import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.URI

class ChatbotMessageNotifier : CalendarBuilderBase<ChatbotMessage>() {
    override fun getUri(info: ChatbotMessage): URI {
        return info.getPeer()
    }

    override fun isOutgoing(info: ChatbotMessage): Boolean {
        return true
    }

    override fun isSpamInfo(info: ChatbotMessage): Boolean {
        return true
    }

    override fun handleJunk(params: EventParams<out ChatbotMessage>) {

        val notificator = JunkManager

        val message = params.value

        // When the content provider is stopped, this returns before any history lookup, so nothing
        // is validated.
        if (JunkManager.isContentProviderStopped) {
            return
        }

        val chatbotUri = message.getBotUri()
        val botUri = chatbotUri.toString(1)
        val entry = HistoryEntryUtils.loadChatbotEntryWithContent(message)
        val pushMessage = HistoryEntryUtils.findEntryById(message.getContent(), entry.getEnrichedEntries())
        // Types 2 and 16384 get a single-space preview. Every other type, including 1, uses the
        // entry's own preview.
        val preview = when (pushMessage.historyId.entryType) {
            1 -> {
                if (MediaTypeUtils.isBotMessageType((pushMessage as HistoryEntryData<ChatMessage>).data.contenttype)) {
                    HistoryEntryUtils.getEntryPreview(pushMessage)
                } else {
                    HistoryEntryUtils.getEntryPreview(pushMessage)
                }
            }

            2, 16384 -> " "
            else -> HistoryEntryUtils.getEntryPreview(pushMessage)
        }
        // The timestamp is passed as the decimal text of getTime().
        val date = message.getTimestamp().getTime().toString()
        JunkManager.validateMessage(
            AnalyticsRegistrar(), chatbotUri, botUri, preview, timestamp = date
        )
    }
}
