/*
 * Group-chat notification for an incoming file transfer. It picks a ticker string by media type,
 * uses the description as its text and builds itself on construction. A ViewState keeps position,
 * size and visibility: setSelection fills it, the getters read its left, top and visible fields,
 * and clearSelection resets it. isActive depends on whether that state holds a value.
 */
package unnamed

import androidx.annotation.StringRes
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.ConversationId
import com.dortatra.wcl.MediaType

class JoynFileTransferNotification(conversationId: Int, senderPeer: SenderPeer, syncId: String, numericTime: Long,
            gcConversationId: ConversationId, gcSubject: String, fileMediaType: MediaType,
            mediaTypeDescription: String) : BaseGroupChatNotification(
        conversationId, senderPeer, syncId, numericTime, gcConversationId, gcSubject), NotificationCallbacks {
    @JvmField
    val notificationType: Int = 2

    @JvmField
    @StringRes
    val tickerTextRes: Int = if (MediaTypeUtils.isVcardType(fileMediaType)) {
        R.string.notification_ticker_joyn_vcard_transfer
    } else if (MediaTypeUtils.isStickerType(fileMediaType)) {
        R.string.notification_ticker_joyn_sticker_transfer
    } else {
        R.string.notification_ticker_joyn_file_transfer
    }

    @JvmField
    val fileTransferState = ViewState()

    /**
     * Property initializers run before this block, so tickerTextRes and fileTransferState are
     * already set when buildNotification runs.
     */
    init {
        setText(mediaTypeDescription)
        buildNotification()
    }

    override fun isActive(): Boolean {
        return fileTransferState.hasValue
    }

    override fun getNotificationType(): Int {
        return notificationType
    }

    override fun shouldUpdateName(): Boolean {
        val applicationContext = COMLibApp.getContext()
        // The ticker is rebuilt on every call, with contentView passed as the format argument, and
        // the method always returns true.
        ticker = applicationContext.getString(tickerTextRes, contentView)
        return true
    }

    override fun setSelection(position: Int, size: Int, visible: Boolean) {
        fileTransferState.setValues(position, size, visible)
    }

    override fun getPosition(): Int {
        return fileTransferState.left
    }

    override fun getSize(): Int {
        return fileTransferState.top
    }

    override fun isSelectionMode(): Boolean {
        return fileTransferState.visible
    }

    override fun clearSelection() {
        fileTransferState.reset()
    }
}
