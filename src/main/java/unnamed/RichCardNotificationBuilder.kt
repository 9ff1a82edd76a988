/*
 * Builds the notification for a pushed rich card message. It builds a group chat notification when
 * group information is present and the bot info qualifies for an alias, and a one to one chat
 * notification otherwise. Both paths pick preview text according to the preview setting, set the
 * icon, count, click intent, sound and actions, and return the result wrapped by ParcelWriter.
 */
package unnamed

import android.text.TextUtils
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.MediaType
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.push.PushWCSParser

class RichCardNotificationBuilder(pushData: PushMessage) :
    PushNotificationActions(pushData) {

    override fun buildStyle(): Callback<*> {
        val pushNotification: BasePushNotification
        val richCardData = pushData as PushMessage.RichCardMessage
        val passAlongData: PushGroupInfo? = richCardData.groupInfo
        val contentType: PushWCSParser.Msg.ContentType = richCardData.contentType
        val richCard: PushRichCard = richCardData.richCard
        val botInfo: PushBotInfo? = richCardData.botInfo
        // Group path: the preview names the bot through its aliased contact.
        if (null != passAlongData && botInfo.isEligibleForAlias()) {
            // With previews turned off, a fixed no preview string replaces the card text.
            val text: String = if (!PushConfig.displayPreviewInNotification) {
                COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text)
            } else {
                NotificationUtils.buildSenderContentText(
                    ChatbotsUtils.getGeneralCardMessage(richCard.json),
                    MediaType(contentType.description),
                    botInfo!!.toAliasedContact().formatMention()
                )
            }
            // The id is the hash of the cleaned conversation id, so pushes for one group share it.
            // The last argument is 1 shifted left by 8, which is 256, the same value the one to
            // one path uses.
            val notification = GroupChatMessageNotification(
                passAlongData.convClean.hashCode(),
                richCardData.senderPeer,
                richCardData.messageId,
                richCardData.timestamp,
                ConversationId(passAlongData.convClean),
                passAlongData.subject,
                1.shl(8)
            )
            notification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
            notification.setNumber(1)
            notification.setSubText(text)
            notification.contentIntent = createClickIntent(notification)
            notification.sound = NotificationUtils.getNotificationSoundType()
            addActions(notification)
            pushNotification = notification
        } else {
            // One to one path: the card text carries the aliased bot mention when aliasing
            // applies. Otherwise the text is passed through prefixWithGeneralCardEmoji.
            val message: String = if (!PushConfig.displayPreviewInNotification) {
                COMLibApp.getContext().getString(R.string.notification_chat_no_preview_text)
            } else if (botInfo.isEligibleForAlias()) {
                NotificationUtils.buildSenderContentText(
                    ChatbotsUtils.getGeneralCardMessage(richCard.json),
                    MediaType(contentType.description),
                    botInfo!!.toAliasedContact().formatMention()
                )
            } else {
                NotificationUtils.prefixWithGeneralCardEmoji(
                    ChatbotsUtils.getGeneralCardMessage(
                        richCard.json
                    )
                )
            }
            val senderPeer: SenderPeer = richCardData.senderPeer
            val string: CharSequence
            // The ticker name is the sender's mention when aliasing applies. Otherwise it is the
            // chatbot's name; if that is empty, it is the user part of the URI derived from the
            // service id, or an empty string when no URI results.
            if (botInfo.isEligibleForAlias()) {
                string = senderPeer.formatMention()
            } else {
                val chatbot: Chatbot = ChatbotsUtils.getChatbotForConversation(ConversationId(senderPeer.uri))
                var displayName: CharSequence?
                if (!TextUtils.isEmpty(chatbot.name)) {
                    displayName = chatbot.name
                } else {
                    // Fall back to the user part of the chatbot's service URI
                    val uri: URI? = ChatbotUriConverter.serviceIdToUri(chatbot.serviceId)
                    displayName = ""
                    if (uri != null) {
                        displayName = UriUtils.getUserPart(uri)
                    }
                }
                string = displayName!!
            }
            val string2: String = COMLibApp.getContext()
                .getString(R.string.notification_ticker_joyn_chat_new_message, string)
            // The id is the hash of the sender URI, so messages from the same bot get the same id.
            pushNotification = ChatMessageNotification(
                senderPeer.uri.hashCode(),
                senderPeer,
                true,
                richCardData.messageId,
                richCardData.timestamp,
                1.shl(8)
            )
            pushNotification.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon))
            pushNotification.setTicker(string2)
            pushNotification.setSubText(message)
            pushNotification.setNumber(1)
            pushNotification.contentIntent = createClickIntent(pushNotification)
            pushNotification.sound = NotificationUtils.getNotificationSoundType()
            addActions(pushNotification)
        }
        return ParcelWriter.createValueHolder(pushNotification)
    }
}
