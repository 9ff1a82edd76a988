/*
 * Receives chatbot message events and queues the matching ones as named tasks through
 * SettingAction, with the constructor's type choosing what counts as a match. With type 0 only
 * entry type 1 messages are logged and queued. With any other type only entry type 2 messages are,
 * on a strand shared by name. isFeatureEnabled applies its own split on type, separate from the
 * one in onEventChatbotMessage.
 */
package unnamed

import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.api.ConversationAPI

class ChatbotEventListener(val type: Int) : ConversationAPI.EventChatbotMessageCallback, FeatureToggle {

    override fun isFeatureEnabled(): Boolean {
        // For type 2, either remote config being available or SMS over IP is enough. Every other
        // type needs both the fallback-revoke flag and remote config.
        return when (type) {
            2 -> RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpEnabled()
            else -> ServiceFeatures.isSmsFallbackRevoke() && RemoteConfig.instance.isAvailable()
        }
    }

    override fun onEventChatbotMessage(chatbotMessage: ChatbotMessage) {
        when (type) {
            0 -> {
                // Entry type 1: incoming chatbot message
                if (chatbotMessage.content.entryType == 1) {
                    UiLog.debug(
                        "ChatbotsManager",
                        "subscribeNotifications.subscribeIncomingChatbotMessageEvent",
                        DebugStrings.chatbotMessageToString(chatbotMessage)
                    )
                    val taskBuilder = WmcTask.TaskBuilder("ChatbotsManager.handleChatbotMessageEvent")
                    taskBuilder.setRunnable(DeferredTaskRunnable2(chatbotMessage, 6))
                    SettingAction.submitTask(taskBuilder)
                }
            }
            else -> {
                // Entry type 2: incoming chatbot file transfer
                if (chatbotMessage.content.entryType == 2) {
                    UiLog.debug(
                        "FileTransferManager",
                        "subscribeNotifications.subscribeIncomingChatbotMessageEvent",
                        DebugStrings.chatbotMessageToString(chatbotMessage)
                    )
                    // The task name embeds the entry id, so each incoming file transfer gets its
                    // own distinctly named task.
                    val taskBuilder = WmcTask.TaskBuilder(
                        "${chatbotMessage.content.entryId}.handleIncomingChatbotFileTransfer"
                    )
                    // getOrCreate by name means every listener posting here reuses the same
                    // FileTransferManager strand.
                    taskBuilder.setStrand(Strand.StrandFactory.getOrCreate("FileTransferManager"))
                    taskBuilder.setRunnable(MultiTaskRunnable(chatbotMessage, 4))
                    SettingAction.submitTask(taskBuilder)
                }
            }
        }
    }
}
