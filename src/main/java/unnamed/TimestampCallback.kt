package unnamed

import com.dortatra.wcl.api.ChatbotAPI
import java.util.Date

/**
 * Stores the time a chatbot's token status last changed, as loaded by
 * ChatbotsManagerImpl.loadLastTimeTokenStatusChanged, and lets a later load for it run.
 */
internal class TimestampCallback(
    private val chatbotsManager: ChatbotsManagerImpl,
    private val serviceId: String
) : ChatbotAPI.LastTimeTokenStatusChangedCallback {

    override fun onGetLastTimeTokenStatusChanged(success: Boolean, date: Date) {
        UiLog.debug("ChatbotsManagerImpl", "loadLastTimeTokenStatusChanged",
            "success=$success, date=$date, serviceId=$serviceId")
        if (success) {
            chatbotsManager.tokenTimestampCache.put(serviceId, date)
        }
        chatbotsManager.tokenTimestampLoading.remove(serviceId)
    }
}
