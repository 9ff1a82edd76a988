/*
 * Turns a group chat invite push into a GroupChatSubjectMessage notification. It carries the
 * group's conversation, sender, message id and time, the new-message icon, the invited text as
 * ticker and body, a click intent, a count of 1 and the configured sound, and is returned wrapped
 * by ParcelWriter.createValueHolder.
 */
package unnamed

import com.lanretix.android.cmail.WmcApplication
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.push.PushMessage
import com.dortatra.wcl.ConversationId

public class GroupChatInviteNotification : PushNotificationActions
{
    public constructor(pushData : PushMessage) : super(pushData)
    {
    }

    public override fun buildStyle() : Callback<*>
    {
        // pushData must be a GroupChatInviteMessage, or this cast throws ClassCastException.
        with(pushData as PushMessage.GroupChatInviteMessage) {
            val isTest = WmcApplication.debuggable
            val stringResource = ContactChangedHandler2.getStringResource(R.string.group_chat_notification_invited_message, "getString(...)")
            // The notification id is the hash code of convClean, so invites to the same group get
            // the same id; a null groupInfo throws here.
            val id = groupInfo!!.convClean.hashCode()

            val conversationId = groupInfo.convClean
            val void = ConversationId(conversationId)
            val templateException = messageId
            val expirationTime = dateTime
            val peerInfo = senderPeer
            // The group subject goes in as the last constructor argument.
            val isTemporary = groupInfo.subject

            val conversation = GroupChatSubjectMessage(id, peerInfo, templateException, expirationTime, void, isTemporary)

            val resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon)
            conversation.setSmallIconID(resourceId)
            conversation.setTicker(stringResource)
            conversation.setText(stringResource)

            val intent = createClickIntent(conversation)
            conversation.contentIntent = intent

            conversation.setNumber(1)
            conversation.sound = NotificationUtils.getNotificationSoundType()

            return ParcelWriter.createValueHolder(conversation)
        }
    }
}
