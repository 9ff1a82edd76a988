package unnamed

/**
 * Availability of the chatbot notification ringtone setting: chatbot notifications have their own
 * channel only while chatbot messaging is on.
 */
class ChatbotRingtoneAvailability(@Suppress("UNUSED_PARAMETER") kind: Int) : FeatureToggle {

    override fun isFeatureEnabled(): Boolean = ServiceFeatures.isChatbotMsgTechEnabled()
}
