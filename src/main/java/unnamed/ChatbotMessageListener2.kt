/*
 * Listens for chatbot message events, settings resets and a feature check. For a displayed chatbot
 * message of entry type 16384, it queues an ActionRunnable4 task on the "LocationManager" strand.
 * A settings reset removes one stored preference.
 */
package unnamed

import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.api.ConversationAPI

class ChatbotMessageListener2 : ConversationAPI.EventChatbotMessageCallback, ChatbotSettingsListener, FeatureToggle {
    override fun onSettingsReset() {
        PreferencesManager.getInstance(false).remove("setting_notification_in_chat_play_sound")
    }

    override fun isFeatureEnabled(): Boolean {
        // The setting is ensured as a side effect, but the result is always false.
        ServiceFeatures.ensureVoiceOverWifiSetting()
        return false
    }

    override fun onEventChatbotMessage(chatbotMessage: ChatbotMessage) {
        // Only displayed location messages are handled
        if (chatbotMessage.content.entryType == 16384 && chatbotMessage.displayed) {
            UiLog.debug(
                "LocationManager", "subscribeNotifications.subscribeChatbotMessageUpdatedEvent",
                "chatbotMessage=" + DebugStrings.chatbotMessageToString(chatbotMessage)
            )
            // The task name includes the entry id, and every such task shares the strand named
            // "LocationManager".
            val builder = WmcTask.TaskBuilder("${chatbotMessage.content.entryId}.handleChatbotMessageUpdatedEvent")
            builder.setStrand(Strand.StrandFactory.getOrCreate("LocationManager"))
            builder.setRunnable(ActionRunnable4(chatbotMessage, 5))
            SettingAction.submitTask(builder)
        }
    }
}
