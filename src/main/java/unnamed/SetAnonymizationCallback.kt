package unnamed

import com.dortatra.wcl.URI

/**
 * Switching a subscribed chatbot to anonymous first unsubscribes it
 * (ChatbotsManagerImpl.setAnonymizationMode). This listener waits for that outcome: once the
 * chatbot is unsubscribed the conversation is requested as anonymous; if it stays subscribed the
 * change is over and listeners get the previous mode back.
 */
internal class SetAnonymizationCallback(val chatbotsManager: ChatbotsManagerImpl,
                                        val uri: URI,
                                        val fromChatbot: Boolean,
                                        val previousAnonymizationMode: Int) : VCardActionCallback {

    override fun onError(errorCode: Int, filePath: String) {
        UiLog.trace("ChatbotsManagerImpl", "setAnonymizationMode.onSubscribeStateChanged",
                "ServiceId: " + filePath + " | state: " + errorCode)
    }

    override fun onFileDeleted(filePath: String, success: Boolean) {
        // Unsubscribed: the anonymous conversation can be requested now.
        chatbotsManager.removeChatbotListener(this)
        chatbotsManager.changeAnonymizationMode(1, uri, fromChatbot)
    }

    override fun onFileSaved(filePath: String, success: Boolean) {
        // Still subscribed: the unsubscribe failed, so the mode stays as it was.
        chatbotsManager.removeChatbotListener(this)
        chatbotsManager.anonymizationChangeInProgress.remove(filePath)
        chatbotsManager.notifyAnonymizationChanged(filePath, previousAnonymizationMode, false, fromChatbot)
    }
}
