package unnamed

import androidx.annotation.WorkerThread

import com.lanretix.android.cmail.notifications.ChatNotificationUtils
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ChatMessage

/**
 * Runs after a quick reply to a chatbot was sent from a notification: the sent message replaces the
 * conversation's notification with a silent one showing the reply, as Android expects after a
 * RemoteInput reply. A null message (not sent) changes nothing.
 */
class ChatMessageRunnable(private val message: ChatMessage?) : Runnable {

    @WorkerThread
    override fun run() {
        val sent = message
        if (sent == null) {
            UiLog.warn("ChatNotificationUtils", "onMessage", "Quick reply message was not sent")
            return
        }
        val text = ChatUtils.formatMessageContent(COMLibApp.getContext(), sent).toString()
        ChatNotificationUtils.showSilentChatNotification(sent, text)
    }
}
