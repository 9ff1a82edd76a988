package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ChatbotAPI

/**
 * Answer to the token status request of ChatbotsManagerImpl.loadAnonymizationMode: the status is
 * the chatbot's anonymization mode. It is cached and announced, and the service id may be
 * requested again.
 */
internal class TokenStatusCallback(val chatbotsManager: ChatbotsManagerImpl,
                                   val serviceId: String,
                                   val uri: URI) : ChatbotAPI.ChatbotTokenStatusCallback {

    override fun onTokenStatus(errorCode: Int) {
        val anonymizationMode = AnonymousModeUtils.fromValue(errorCode)
        UiLog.debug("ChatbotsManagerImpl", "loadAnonymizationMode.onTokenStatus",
                "ServiceId: " + serviceId + " | Mode: " + ChatbotsUtils.anonymizationModeToString(anonymizationMode))
        chatbotsManager.anonymizationModeRequests.remove(serviceId)
        chatbotsManager.anonymizationModeCache.put(serviceId, anonymizationMode)
        chatbotsManager.notifyAnonymizationChanged(serviceId, anonymizationMode, false, false)
    }
}
