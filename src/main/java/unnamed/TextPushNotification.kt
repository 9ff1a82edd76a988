/*
 * Turns a text push message into either a group conversation notification or a one-to-one chat
 * notification, wrapped in a Callback that may be filled later. buildStyle branches on whether
 * group info is present. With previews off, a fixed no-preview string is the text. With previews
 * on, messages whose bot info is eligible for an alias use the bot description. In the group case
 * without an eligible alias, the work goes to a contact cache listener. Both notification kinds
 * get the same icon, a count of 1, a click intent, a sound and actions.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.MediaType

class TextPushNotification(pushMessage: PushMessage) : PushNotificationActions(pushMessage) {
    companion object {
        @JvmStatic
        fun getCallABotDescription(textMessage: PushMessage.TextMessage): String {
            val botInfo = textMessage.botInfo
            val aliasedContact = botInfo!!.toAliasedContact()
            val receivedInfo = aliasedContact.formatMention()
            return NotificationUtils.buildSenderContentText(textMessage.text.value, MediaType(textMessage.contentType.getDescription()), receivedInfo)
        }
    }

    override fun buildStyle(): Callback<Any> {
        val pushText = pushData as PushMessage.TextMessage
        // Starts empty. Every synchronous branch sets a value before returning, but the
        // ContactSyncListener branch returns it unset.
        val result = Callback<Any>(null)
        val groupInfo = pushText.groupInfo
        val botInfo = pushText.botInfo
        if (groupInfo != null) {
            if (!PushConfig.displayPreviewInNotification) {
                WmcApplication.debuggable
                val instance = COMLibApp.getContext()
                val string = instance.getString(R.string.notification_chat_no_preview_text)
                result.setValue(buildConversationNotification(string, pushText.senderPeer, groupInfo.convClean, groupInfo.subject, pushText.messageId, pushText.timestamp))
            } else {
                if (botInfo.isEligibleForAlias()) {
                    val textMessage = getCallABotDescription(pushText)
                    // Links recognized as YouTube and valid aliases get the emoji-link prefix; any
                    // other text is used unchanged, the same rule as in the one-to-one branch.
                    val prefixWithEmojiLink = if (IntentLauncher.isYoutubeLink(textMessage) || ChatUtils.isValidAlias(textMessage)) {
                        NotificationUtils.prefixWithEmojiLink(textMessage)
                    } else {
                        textMessage
                    }
                    val conversationNotification = buildConversationNotification(prefixWithEmojiLink, pushText.senderPeer, groupInfo.convClean, groupInfo.subject, pushText.messageId, pushText.timestamp)
                    result.setValue(conversationNotification)
                } else {
                    // No notification is built here. ContactSyncListener receives the message,
                    // this builder and the result, and the caller gets the Callback without a
                    // value.
                    ContactManager.getInstance().addContactsCacheListener(ContactSyncListener(pushText, this, result))
                }
            }
        } else {
            var message: String?
            if (PushConfig.displayPreviewInNotification) {
                if (botInfo.isEligibleForAlias()) {
                    message = getCallABotDescription(pushText)
                } else {
                    message = pushText.text.value
                }
                // Applied to the no-preview string too only when previews are on; the no-preview
                // text is never prefixed.
                if (IntentLauncher.isYoutubeLink(message) || ChatUtils.isValidAlias(message)) {
                    message = NotificationUtils.prefixWithEmojiLink(message)
                }
            } else {
                WmcApplication.debuggable
                val instance2 = COMLibApp.getContext()
                message = instance2.getString(R.string.notification_chat_no_preview_text)
            }
            // A system chatbot is bot info with type 0. It switches the last
            // ChatMessageNotification argument from 1 to 256.
            val isSystemChatbot = botInfo != null && botInfo.type == 0
            val senderPeer = pushText.senderPeer
            // The notification id is the hash of the sender's URI, so pushes from the same sender
            // share an id.
            val hashCode = senderPeer.uri.hashCode()
            val chatMessageNotification = ChatMessageNotification(hashCode, senderPeer, isSystemChatbot, pushText.messageId, pushText.timestamp, if (isSystemChatbot) 256 else 1)
            chatMessageNotification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
            chatMessageNotification.setText(message)
            chatMessageNotification.setNumber(1)
            chatMessageNotification.contentIntent = createClickIntent(chatMessageNotification)
            chatMessageNotification.sound = NotificationUtils.getNotificationSoundType()
            addActions(chatMessageNotification)
            result.setValue(chatMessageNotification)
        }
        return result
    }

    /**
     * Uses the hash of convClean as the notification id, so all pushes for one conversation share
     * an id. The same string also builds the ConversationId passed alongside the subject.
     */
    fun buildConversationNotification(message: String?, sender: SenderPeer, convClean: String, subject: String, messageId: String, timestamp: Long): GroupChatMessageNotification {
        val notification2 = GroupChatMessageNotification(convClean.hashCode(), sender, messageId, timestamp, ConversationId(convClean), subject, 1)
        notification2.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
        notification2.setNumber(1)
        notification2.setText(message)
        notification2.contentIntent = createClickIntent(notification2)
        notification2.sound = NotificationUtils.getNotificationSoundType()
        addActions(notification2)
        return notification2
    }
}
