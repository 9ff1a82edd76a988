package unnamed

import com.dortatra.wcl.URI

/**
 * Waits for the capabilities of a chatbot that is being unsubscribed: the STOP message is sent
 * once they are fetched, and only while the service id is still pending.
 */
class CapabilitiesRetryCallback(
    private val manager: ChatbotsManagerImpl,
    private val serviceId: String
) : ExtendedCallback {

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        UiLog.trace("ChatbotsManagerImpl", "unsubscribeChatbot.onCapabilitiesUpdate", "Capabilities fetched. serviceId: $serviceId")
        if (manager.mPendingCapabilityServiceIds.remove(serviceId)) {
            manager.sendUnsubscribeMessage(serviceId)
        }
    }
}
