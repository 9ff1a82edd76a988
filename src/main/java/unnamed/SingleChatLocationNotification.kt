/*
 * Push notification for a location sent in a chat, reported as type 16384.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp

class SingleChatLocationNotification(
    chatId: Int,
    senderPeer: SenderPeer,
    isGroupChat: Boolean,
    syncId: String,
    pushNotificationType: Long,
    callABotNicknamePrefix: String,
    locationAddress: String,
) : SingleChatPushNotification(
        chatId,
        senderPeer,
        isGroupChat,
        syncId,
        pushNotificationType
    ) {

    override fun getNotificationType(): Int = 16384

    init {
        // The body is the nickname prefix, the location emoji and the address, separated by single
        // spaces.
        setText(
            "$callABotNicknamePrefix ${
                NotificationUtils.getEmojiForAttr(
                    R.attr.notificationEmojiLocation
                )
                }" + " " + locationAddress
        )
    }

    /**
     * Always returns true after setting the ticker from the location string formatted with
     * contentView, and setting the title to contentView, which must not be null here.
     */
    override fun shouldUpdateName(): Boolean {
        @Suppress("UNUSED_VARIABLE")
        val debuggable = WmcApplication.debuggable

        ticker = COMLibApp.getContext().getString(
            R.string.notification_text_joyn_location, contentView
        )

        title = contentView!!

        return true
    }
}
