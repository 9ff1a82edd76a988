package unnamed

import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.HistoryEntryData
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.lanretix.android.cmail.location.LocationManager

/**
 * Posts the notification of a location a chatbot sent, on the location strand. ChatHistoryRestorer
 * runs it with kind 2 when restoring notifications; the location's chatbot message (found through
 * its content id) supplies the silent flag, and [handler] is the restore info of that entry.
 * The chatbot file transfer counterpart is PayloadRunnable kind 2.
 */
class ChatbotLocationRunnable(val kind: Int, val location: Location, val handler: NotificationHandler?) : Runnable {

    override fun run() {
        // A location without its chatbot message is left without a notification.
        val entry = HistoryEntryUtils.loadChatbotEntryFromContentId(HistoryID(16384, location.id)) ?: return
        val chatbotMessage = (entry as HistoryEntryData<*>).data as ChatbotMessage
        val peerName = ChatbotsUtils.getChatbotNameOrAddress(ChatbotsUtils.getChatbot(location.peer, true))
        LocationManager.buildLocationNotification(
            location,
            ChatbotsUtils.isBotNotPeer(chatbotMessage),
            chatbotMessage,
            handler,
            ArrayList<Any?>(0),
            peerName
        )
    }
}
