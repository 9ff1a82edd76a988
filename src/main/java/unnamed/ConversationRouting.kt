/*
 * Maps a push message to a conversation reference with a numeric type, and later turns that
 * reference back into a URI. openConversation switches on the codes that toConversationRef writes:
 * 2 for group info, 3 for a bot of type 0, and 1 otherwise.
 */
package unnamed

import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.URI

object ConversationRouting {

    @JvmStatic
    fun PushMessage.toConversationRef(): PushConversationInfo {
        val groupInfo = this.groupInfo
        val botInfo = this.botInfo
        // Group info is checked first, so a group message from a bot still gets type 2 and the
        // cleaned conversation id.
        return when {
            groupInfo != null -> PushConversationInfo(groupInfo.convClean, 2)
            botInfo != null && botInfo.type == 0 ->
                PushConversationInfo(senderPeer.uri, 3)
            else -> PushConversationInfo(senderPeer.uri, 1)
        }
    }

    @JvmStatic
    fun PushConversationInfo.openConversation(callback: (URI) -> Unit) {
        // The switch runs inside the watcher passed to ReadinessDispatcher.runWhenReady, not
        // directly in this call. Unknown types are reported as assertion exceptions and never
        // reach the callback.
        ReadinessDispatcher.runWhenReady(ContextValidationWatcher {
            when (conversationType) {
                2 -> {
                    val uri = COMLibApp.uri().builder(conversationInfoId).build()
                    callback(uri!!)
                }

                1 -> {
                    val uri = UriUtils.makeURI(conversationInfoId, false, false)
                    // If makeURI returns null, the callback is skipped without notice.
                    uri?.let { callback(it) }
                }

                3 -> {
                    val id = ChatbotsUtils.getChatbotForConversation(ConversationId(conversationInfoId)).serviceId
                    // The chatbot's service id is preferred. If it yields no URI, a bot URI is
                    // built from the conversation id itself.
                    ChatbotUriConverter.serviceIdToUri(id)?.let {
                        callback(it)
                    } ?: run {
                        callback(UriUtils.createBotUri(conversationInfoId))
                    }
                }

                else -> UiLog.reportAssertException(
                    UnsupportedOperationException("Unknown conversation type = $conversationType")
                )
            }
        })
    }

}
