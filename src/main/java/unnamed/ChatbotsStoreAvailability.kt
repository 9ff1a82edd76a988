package unnamed

/**
 * Availability of the chatbots store setting: the store needs chatbot messaging and its directory,
 * categories and home to be configured.
 */
class ChatbotsStoreAvailability : FeatureToggle {

    override fun isFeatureEnabled(): Boolean = ServiceFeatures.isChatbotStoreEnabled()
}
