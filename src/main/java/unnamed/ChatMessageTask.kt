package unnamed

import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.dortatra.wcl.ChatMessage

/**
 * Background jobs on a one-to-one chat message; kind picks the job.
 * Kind 2: the message was updated (ConversationAPI message updated event). An incoming message
 * that is now displayed (read on this or another device) no longer needs its notification: the
 * conversation's chat notification (type 5, keyed by the peer's uri hash) is dismissed for the
 * notification showing this very message, as the group chat twin
 * (MessageFormatter2.onEventGroupChatMessageUpdated) does.
 */
class ChatMessageTask(private val message: ChatMessage, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            2 -> dismissDisplayedMessageNotification()
            else -> UiLog.reportAssertException(IllegalArgumentException("Unknown chat message task kind = $kind"))
        }
    }

    private fun dismissDisplayedMessageNotification() {
        if (message.incoming && message.displayed) {
            AppNotificationManager.getController().dismissNotification(
                5, NotificationUtils.getUriHash(message.peer), ChatMessageNotificationFilter(message)
            )
        }
    }
}
