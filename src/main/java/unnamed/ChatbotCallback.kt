/*
 * One callback class whose integer kind chooses how it reacts to chatbot message updates and to a
 * settings reset. Incoming chat messages are handed to a priority-10 task whatever the kind is.
 * For chatbot message updates, kind 1 handles entries of type 1, and every other kind handles
 * displayed entries of type 2 on a shared strand. On a settings reset, kind 3 clears one
 * notification preference, and other kinds clear the revocation option.
 */
package unnamed

import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.notifications.AppNotificationManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.dortatra.wcl.ChatMessage
import com.dortatra.wcl.ChatbotMessage
import com.dortatra.wcl.api.ConversationAPI

class ChatbotCallback(val kind: Int) : ConversationAPI.MessageCallback,
    ConversationAPI.EventChatbotMessageCallback, ChatbotSettingsListener {

    /**
     * The message may be null and is passed on unchanged.
     */
    override fun onMessage(message: ChatMessage?) {
        val builder = WmcTask.TaskBuilder("ChatNotificationUtils" + ".onMessage")
        builder.priority = 10
        builder.runnable = ChatMessageRunnable(message)
        SettingAction.submitTask(builder)
    }

    override fun onEventChatbotMessage(message: ChatbotMessage) {
        // Kind 1 acts only on entry type 1, and every other kind acts only on entry type 2, so
        // each update is handled by at most one branch.
        when (kind) {
            1 -> {
                if (message.content.entryType == 1) {
                    // A message not yet displayed is passed on to be sent; a displayed one can
                    // only lead to a notification being dismissed.
                    if (!message.displayed) {
                        ChatbotsManager.sendChatbotMessage(null, message, true)
                    } else {
                        // Displayed messages already in the cache are left alone, and no
                        // notification is dismissed for them.
                        if (!ChatbotChatMessageCache.getInstance().isCached(message)) {
                            UiLog.debug(
                                "ChatbotsManager",
                                "subscribeNotifications.subscribeChatbotMessageUpdatedEvent",
                                "chatbotMessage=" + DebugStrings.chatbotMessageToString(message)
                            )
                            // The notification is found by category 5 and the peer's hash, and the
                            // filter narrows it to this message.
                            AppNotificationManager.getController().dismissNotification(
                                5,
                                NotificationUtils.getUriHash(message.peer),
                                ChatbotMessageNotificationFilter(message)
                            )
                        }
                    }
                }
            }
            else -> {
                if (message.content.entryType == 2 && message.displayed) {
                    UiLog.debug(
                        "FileTransferManager",
                        "subscribeNotifications.subscribeChatbotMessageUpdatedEvent",
                        "chatbotMessage=" + DebugStrings.chatbotMessageToString(message)
                    )
                    // The task name contains the entry id, and every such task shares the strand
                    // obtained under the name FileTransferManager.
                    val builder = WmcTask.TaskBuilder("${message.content.entryId}.handleChatbotMessageUpdatedEvent")
                    builder.strand = Strand.StrandFactory.getOrCreate("FileTransferManager")
                    builder.runnable = ChatbotMessageRunnable(message, 5)
                    SettingAction.submitTask(builder)
                }
            }
        }
    }

    override fun onSettingsReset() {
        // Kind 3 removes only the general notification setting. Any other kind removes the
        // revocation option from both the app preferences and every peer's settings.
        when (kind) {
            3 -> {
                PreferencesManager.getInstance(false).remove("settings_notification_general")
            }
            else -> {
                PreferencesManager.getInstance(false).remove("revocation_type_option")
                (PeerSettingsManager.getInstance() as PeerSettingsManagerImpl).removePeerSettingsByKey("revocation_type_option")
            }
        }
    }
}
