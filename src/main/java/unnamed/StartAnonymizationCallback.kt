/*
 * Once the chatbot operation finishes, whatever its result, submits a priority 6 task named after
 * the anonymous-to-public switch. That task runs ChatbotsRunnable with the same manager, uri and
 * anonymous flag.
 */
package unnamed

import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ChatbotAPI

/**
 * Anonymization go ANONYMOUS to PUBLIC callback handler.
 */
internal class StartAnonymizationCallback(val chatbotsManager: ChatbotsManagerImpl,
                                          val uri: URI,
                                          val anonymous: Boolean) : ChatbotAPI.ChatbotOperationCallback {

    override fun onChatbotOperationFinished(result: Int) {
        val tag = "ChatbotsManagerImpl" + ".startAnonymizationModeAnonymousToPublic"
        SettingAction.submitTask(
                WmcTask.TaskBuilder(tag).apply {
                    priority = 6
                    runnable = ChatbotsRunnable(chatbotsManager, uri, anonymous, 0)
                })
    }
}
