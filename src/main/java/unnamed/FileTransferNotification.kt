/*
 * Builds a single-chat push notification for a file transfer and picks its ticker text by media
 * type: vCard, sticker or generic file. Selection and position calls are stored in one
 * TransferState, whose active flag also answers isActive.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.MediaType

class FileTransferNotification(
    notificationId: Int,
    senderPeer: SenderPeer,
    isSubscribed: Boolean,
    syncId: String,
    timestamp: Long,
    fileMediaType: MediaType
) : SingleChatPushNotification(notificationId, senderPeer, isSubscribed, syncId, timestamp), NotificationCallbacks {

    val transferState = TransferState()

    private val notificationType = 2
    @StringRes
    val tickerResId: Int

    /**
     * The vCard check comes before the sticker check, so a type that matches both gets the vCard
     * ticker.
     */
    init {
        tickerResId = when {
            MediaTypeUtils.isVcardType(fileMediaType) -> R.string.notification_ticker_joyn_vcard_transfer
            MediaTypeUtils.isStickerType(fileMediaType) -> R.string.notification_ticker_joyn_sticker_transfer
            else -> R.string.notification_ticker_joyn_file_transfer
        }
    }

    override fun isActive(): Boolean {
        return transferState.isActive
    }

    override fun getNotificationType(): Int {
        return notificationType
    }

    /**
     * Formats the ticker with contentView as its argument and uses contentView as the title;
     * contentView must be non-null here or the !! throws.
     */
    override fun shouldUpdateName(): Boolean {
        WmcApplication.debuggable
        val context: Context = COMLibApp.getContext()
        val sender = contentView
        ticker = context.getString(tickerResId, sender)
        title = contentView!!
        return true
    }

    /**
     * The left, top and visible values are returned later by getPosition, getSize and
     * isSelectionMode, and clearSelection resets them.
     */
    override fun setSelection(left: Int, top: Int, visible: Boolean) {
        transferState.setValues(left, top, visible)
    }

    override fun getPosition(): Int {
        return transferState.left
    }

    override fun isSelectionMode(): Boolean {
        return transferState.visible
    }

    override fun clearSelection() {
        transferState.reset()
    }

    override fun getSize(): Int {
        return transferState.top
    }
}
