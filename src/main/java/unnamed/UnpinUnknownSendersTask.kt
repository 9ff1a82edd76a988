package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.COMLibApp

/**
 * Run when the user turns on the unknown-sender filter (ChatUtils.setFilterUnknownSender): every
 * pinned conversation whose peer is an unknown sender (no contact, no known chatbot, no service
 * number) is unpinned, as the filter moves such conversations out of the main list.
 */
class UnpinUnknownSendersTask : Runnable {

    override fun run() {
        val peerApi = COMLibApp.comLibCoreInstance().apis().peer()
        val contacts = ContactsUriCache.getContactsMap()
        val chatbotIds = (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.getServiceIds()
        for (uri in peerApi.historyGetAllPinned()) {
            if (ChatUtils.isUnknownSender(uri, contacts, chatbotIds, false)) {
                UiLog.debug("ChatUtils", "unpinUnknownSenders", "uri=$uri")
                peerApi.historySetPinned(null, uri, false)
            }
        }
    }
}
