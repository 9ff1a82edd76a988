/*
 * Builds a group chat notification for a shared location. Its text is a location emoji followed by
 * the address, and its notification type is 16384. Each name update also refreshes the ticker from
 * a string resource formatted with contentView.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId

class LocationNotification(
    id: Int,
    syncId: String,
    unreadCount: Long,
    senderPeer: SenderPeer,
    gcConversationId: ConversationId,
    gcSubject: String,
    locationAddress: String
) : BaseGroupChatNotification(
    id, senderPeer, syncId, unreadCount, gcConversationId, gcSubject) {

    val entryType: Int = 16384

    init {
        // The text is set before updateDisplayName runs, so the name update already sees it.
        setText(
            " " + NotificationUtils.getEmojiForAttr(R.attr.notificationEmojiLocation) + "  " + locationAddress
        )
        updateDisplayName()
    }

    override fun getNotificationType(): Int {
        return entryType
    }

    /**
     * Sets the ticker and then always returns true.
     */
    override fun shouldUpdateName(): Boolean {
        val debuggable: Boolean = WmcApplication.debuggable
        setTicker(
            COMLibApp.getContext()
                .getString(R.string.notification_text_joyn_location, contentView)
        )
        return true
    }

}
