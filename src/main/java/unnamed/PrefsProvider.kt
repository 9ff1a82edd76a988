/*
 * Looks up a cached chatbot for one contact URI and reports it to a discovery listener.
 * requestCapabilities stores the URI and listener and registers for chatbot changes. When the
 * helper says discovery is wanted, it also submits a ContactUriTask. onChatbotChanged re-checks
 * the stored URI without automatic redirect, and stop clears both fields and unregisters. Because
 * the URI and listener are single fields, only the latest request is tracked.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.dortatra.wcl.URI

class PrefsProvider(private val helper: ChatbotSmsCheckerHelper) : CapabilitiesRequester, ChatbotChangeListener {
    private var contactUri: URI? = null
    private var listener: ChatbotSmsDiscoveredListener? = null

    @WorkerThread
    fun checkChatbotSms(contactUri: URI, shouldRedirectAutomatically: Boolean) {
        val event = listener
        if (event == null) {
            UiLog.warn("ChatbotSmsDiscoverImpl", "checkChatbotSms", "Current event is null! contactUri=$contactUri, shouldRedirectAutomatically=$shouldRedirectAutomatically")
            return
        }

        val chatbot = ChatbotsUtils.getChatbot(contactUri, false)

        if (chatbot.serviceId.isEmpty()) {
            UiLog.warn("ChatbotSmsDiscoverImpl", "checkChatbotSms", "Chatbot not cached! contactUri$contactUri, shouldRedirectAutomatically=$shouldRedirectAutomatically")
        } else {
            UiLog.warn("ChatbotSmsDiscoverImpl", "checkChatbotSms", "Found cached chatbot! contactUri$contactUri, chatbot=$chatbot, shouldRedirectAutomatically=$shouldRedirectAutomatically")
            event.onChanged(chatbot, shouldRedirectAutomatically)
        }
    }

    override fun onChatbotChanged(chatbot: Chatbot) {
        val uri = contactUri
        // After stop, contactUri is null, so chatbot changes are only logged.
        if (uri == null) {
            UiLog.debug("ChatbotSmsDiscoverImpl", "onNewChatbotFound", "Invalid uri! chatbot$chatbot")
        } else {
            UiLog.debug("ChatbotSmsDiscoverImpl", "onNewChatbotFound", "New chatbot found! chatbot$chatbot")
            checkChatbotSms(uri, false)
        }
    }

    override fun requestCapabilities(contactUri: URI, event: ChatbotSmsDiscoveredListener, shouldRedirectAutomatically: Boolean) {
        this.contactUri = contactUri
        listener = event
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.addChatbotChangeListener(this)
        // The change listener stays registered even when discovery is skipped, so a later chatbot
        // change still runs checkChatbotSms for this URI.
        if (!helper.shouldDiscover(contactUri)) {
            return
        }

        val taskBuilder = WmcTask.TaskBuilder("ChatbotSmsDiscoverImpl")
        // Each request fetches or creates the strand under the same name and marks it serial.
        taskBuilder.setStrand(Strand.StrandFactory.getOrCreate("ChatbotSmsDiscoverImpl").apply { isSerial = true })
        taskBuilder.setRunnable(ContactUriTask(this, contactUri, shouldRedirectAutomatically))
        SettingAction.submitTask(taskBuilder)
    }

    override fun stop() {
        this.contactUri = null
        listener = null
        (ChatbotsManager.getInstance() as ChatbotsManagerImpl).mChatbotApi.removeChatbotChangeListener(this)
    }
}
