/*
 * Decides whether a chatbot message may be shown from its peer's mute state: a muted peer gives
 * false and any other peer gives true, and a peer that is not blacklisted while the chatbot
 * feature is enabled first triggers a remote availability refresh.
 */
package unnamed

import com.dortatra.wcl.ChatbotMessage

class ChatbotMessageShowingCallback(
    val message: ChatbotMessage,
    val callback: Callback<Boolean>,
) : (Boolean?) -> Unit {
    override fun invoke(isPeerMuted: Boolean?) {
        // A null argument throws here.
        if (isPeerMuted!!) {
            UiLog.trace(
                "ChatbotMessageNotificationsVerifier",
                "meetsShowingConditions.whenReady",
                "peer is muted: " + message.getPeer(),
            )
            callback.setValue(false)
        } else {
            ChatbotsUtils.isChatbotBlacklisted(message.getPeer())
            if (!ChatbotsUtils.isChatbotBlacklisted(message.getPeer()) && ServiceFeatures.isChatbotMsgTechEnabled()) {
                RemoteConfig.instance.refreshAvailability()
            }
            ChatbotsUtils.isChatbotBlacklisted(message.getPeer())
            callback.setValue(true)
        }
    }
}
