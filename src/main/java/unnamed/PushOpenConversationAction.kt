/*
 * Handles the conversation URI chosen for a push notification by branching on the conversation
 * type. Type 2 first requests group chat info with a listener that carries the message index.
 * Types 1 and 3 start the splash screen with a chat intent for the URI. Any other type is reported
 * as an assertion failure.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

class PushOpenConversationAction(
	private val handler: PushNotificationInteractionHandler,
	private val conversationInfo: PushConversationInfo,
	private val messageInfo: PushMessageId
)  : Function1<URI, Unit> {

    override fun invoke(uri: URI) {
        when (conversationInfo.conversationType) {
            2 -> GroupChatInfoCache.getInstance().requestGroupChatInfo(uri,
                GroupChatNotificationListener(messageInfo.messageIndex, -1, handler))
            1,
            3 -> handler.startSplashWithIntent(TypingNotificationHelper.getSharedInstance()
                .createChatIntentWithEntry(COMLibApp.getContext(), uri, 0,
                    null, false)!!)
            else -> UiLog.reportAssertException(UnsupportedOperationException(
                StringFormatter.format(conversationInfo.conversationType, "Unknown conversation type = ")))
        }
    }
}
