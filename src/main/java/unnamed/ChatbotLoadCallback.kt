/*
 * Receives the result of a chatbot details request and only logs whether the bot failed to load or
 * loaded; errorCode and the chatbot object go unused.
 */
package unnamed

class ChatbotLoadCallback : PendingChatbotCallback {
    override fun onGetChatbotInformationFailed(serviceId: String, errorCode: Int) {
        UiLog.debug("ChatbotSmsCheckerHelper", "getChatbotDetails.onGetChatbotInformationFailed",
            "Bot failed to load!")
    }

    override fun onGetChatbotInformationSuccess(chatbot: Chatbot) {
        UiLog.debug("ChatbotSmsCheckerHelper", "getChatbotDetails.onGetChatbotInformationSuccess",
            "Bot successfully loaded!")
    }
}
