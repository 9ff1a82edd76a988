/*
 * Group chat notification whose type is the constant 512, with no sender person and no history
 * entry; everything else comes from BaseGroupChatNotification.
 */
package unnamed

import androidx.core.app.Person
import com.dortatra.wcl.ConversationId

class GroupChatSubjectMessage(
    type: Int,
    senderPeer: SenderPeer,
    syncId: String,
    gcId: Long,
    gcConversationId: ConversationId,
    gcSubject: String
) : BaseGroupChatNotification(type, senderPeer, syncId, gcId, gcConversationId, gcSubject) {

    val messageType = 512

    override fun getNotificationType(): Int {
        return this.messageType
    }

    public override fun getPerson(): Person? {
        return null
    }

    /**
     * Returning null means this notification adds nothing to history.
     */
    override fun createHistoryEntry(): PushNotificationData? {
        return null
    }

}
