/*
 * Receives chatbot messages from ConversationAPI and, only for entry type 16384, queues an
 * ActionRunnable4 task on the strand named "LocationManager"; all other messages are ignored. When
 * settings are reset, it switches the group chat mute mode off and unmutes every muted group chat,
 * leaving other muted chats muted. The feature toggle follows ServiceFeatures.isAppFlagEnabled().
 */
package unnamed

import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.location.LocationManager
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ConversationAPI

class ChatbotMessageListener : ConversationAPI.EventChatbotMessageCallback, FeatureToggle, ChatbotSettingsListener {
    override fun isFeatureEnabled(): Boolean = ServiceFeatures.isAppFlagEnabled()

    override fun onEventChatbotMessage(message: ChatbotMessage) {
        val instance = LocationManager.instance
        if (message.content.entryType == 16384) {
            UiLog.debug(
                "LocationManager",
                "subscribeNotifications.subscribeIncomingChatbotMessageEvent",
                DebugStrings.chatbotMessageToString(message)
            )
            // StrandFactory.getOrCreate returns the cached Strand for that name, so these tasks
            // share one instance while it stays in the 25-entry LRU. The task name includes the
            // message entryId.
            SettingAction.submitTask(
                WmcTask.TaskBuilder("${message.content.entryId}.handleIncomingChatbotMessageEvent")
                    .setStrand(Strand.StrandFactory.getOrCreate("LocationManager"))
                    .withRunnable(ActionRunnable4(message, 5))
            )
        }
    }

    override fun onSettingsReset() {
        ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff())
        val mutedChats =
            ConversationRegistry.getInstance().mutedUris as ArrayList<URI>
        for (chatUri in mutedChats) {
            if (GroupChatUtils.isGroupChatURI(chatUri)) {
                ConversationRegistry.getInstance().unmute(chatUri, true)
            }
        }
    }


}
