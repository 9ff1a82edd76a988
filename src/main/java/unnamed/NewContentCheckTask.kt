package unnamed

import java.util.TimerTask

/**
 * Periodic check for new chatbot content: asks for the base catalog with the new content check
 * on; the result comes back through the manager's periodic onResult.
 */
class NewContentCheckTask(private val manager: ChatbotsManagerImpl) : TimerTask() {

    override fun run() {
        UiLog.debug("ChatbotsManagerImpl", "NewContentCheckTask.run", "Checking for new chatbot content")
        manager.mChatbotApi.requestBaseCatalog(10000, false, true)
    }
}
