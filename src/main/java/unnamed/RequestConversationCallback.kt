package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ChatbotAPI

/**
 * End of ChatbotsManagerImpl.changeAnonymizationMode: once the conversation was requested with
 * the new mode, the change is no longer in progress and the cached mode is dropped and loaded
 * again, so listeners hear the mode the chatbot really has now.
 */
internal class RequestConversationCallback(val chatbotsManager: ChatbotsManagerImpl,
                                           val uri: URI,
                                           val serviceId: String,
                                           val fromChatbot: Boolean) : ChatbotAPI.ChatbotOperationCallback {

    override fun onChatbotOperationFinished(errorCode: Int) {
        UiLog.debug("ChatbotsManagerImpl", "changeAnonymizationMode.onChatbotOperationFinished",
                "ServiceId: " + serviceId + " | result: " + errorCode + " | fromChatbot: " + fromChatbot)
        chatbotsManager.anonymizationChangeInProgress.remove(serviceId)
        chatbotsManager.anonymizationModeCache.remove(serviceId)
        chatbotsManager.loadAnonymizationMode(uri)
    }
}
