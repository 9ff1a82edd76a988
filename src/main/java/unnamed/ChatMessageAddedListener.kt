package unnamed

import com.lanretix.android.cmail.chats.ChatManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.api.ConversationAPI

/**
 * Hands every chat message added to the history to ChatManager.sendMessage, which decides whether
 * it raises a notification; the group chat counterpart is FileTransferListener.
 */
class ChatMessageAddedListener : ConversationAPI.EventMessageAddedCallback {
    override fun onEventMessageAdded(message: ChatMessage) {
        UiLog.debug(
            "ChatManager", "subscribeNotifications.subscribeEventMessageAdded",
            DebugStrings.chatMessageToString(message)
        )
        ChatManager.sendMessage(message, null)
    }
}
