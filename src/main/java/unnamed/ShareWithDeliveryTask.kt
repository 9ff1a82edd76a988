/*
 * Opens the chat for a shared URI when file transfer delivery is available. Otherwise it logs the
 * case and shows a dialog with a single OK action. Both the dialog and that action carry the URI
 * and chat type, so whatever handles the action gets the original request back.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.sharewith.ShareWithActionActivity
import com.dortatra.wcl.URI

class ShareWithDeliveryTask(
    private val activity: ShareWithActionActivity,
    private val chatType: Int,
    private val uri: URI
) : Runnable {

    override fun run() {
        if (FileTransferHelper.isDeliveryAvailable()) {
            activity.redirectToChat(this.uri, this.chatType)
            return
        }
        val logTag = activity.logTag
        UiLog.debug(logTag, "showFileTransferDeliveryNotAvailableDialog", "delivery is not available for chatType=" + chatType + " uri=" + uri)
        // This bundle is passed both as the OK action's extras and as the dialog's own extras.
        val message = TypedBundle(Bundle())
        message.putSerializable("com.lanretix.android.cmail.URI", this.uri)
        message.putSerializable("com.lanretix.android.cmail.CHAT_TYPE", this.chatType)
        val buttonsListExtras = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val itemsList = ArrayList<ChatOption>()
        val title = R.string.chat_dialog_file_transfer_delivery_not_available_title.toString()
        val s = R.string.chat_dialog_file_transfer_delivery_not_available_message.toString()
        val build = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        build.text = R.string.dialog_ok.toString()
        build.extras = message
        actions.add(build.build())
        // The only action list entry is the OK button built above; the options list stays empty.
        val configDialog = WMCDialog("com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE", true, true, false, title, s, false, actions, itemsList, message, buttonsListExtras, null, null)
        WmcDialogHelper.showDialog(this.activity, configDialog)
    }

}
