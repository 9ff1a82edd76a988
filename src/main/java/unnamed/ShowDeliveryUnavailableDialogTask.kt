/*
 * Runnable that redirects the composer to the chat for the given URI and chat type when file
 * transfer delivery is available, or otherwise shows a dialog saying delivery is unavailable.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI
import java.util.ArrayList

class ShowDeliveryUnavailableDialogTask(
  val presenter: SingleChatComposerFragment,
  val chatType: Int,
  val uri: URI
) :
    Runnable {

  override fun run() {
    if (FileTransferHelper.isDeliveryAvailable()) {
      presenter.redirectChat(uri, chatType)
    } else {
      UiLog.debug(presenter.logTag, "showFileTransferDeliveryNotAvailableDialog",
          "delivery is not available for chatType=$chatType uri=$uri")
      // The same extras bundle, holding the URI and chat type, is attached both to the OK action
      // and to the dialog itself.
      val extras = TypedBundle(Bundle())
      extras.putSerializable("com.lanretix.android.cmail.URI", uri)
      extras.put("com.lanretix.android.cmail.CHAT_TYPE", chatType)
      val options = TypedBundle(Bundle())
      val actions = ArrayList<WmcDialogAction>()
      val dialogOptions = ArrayList<ChatOption>()
      val title = R.string.chat_dialog_file_transfer_delivery_not_available_title.toString()
      val message = R.string.chat_dialog_file_transfer_delivery_not_available_message.toString()
      val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
      positiveAction.text = R.string.dialog_ok.toString()
      positiveAction.extras = extras
      actions.add(positiveAction.build())
      // The dialog offers a single OK action and no chat options.
      WmcDialogHelper.showDialog(presenter,
        WMCDialog("com.lanretix.android.cmailCHAT_FILE_TRANSFER_DELIVERY_NOT_AVAILABLE",
          true, true, false,
          title,
          message,
          false,
          actions,
          dialogOptions, extras, options, null, null)
      )
    }
  }
}
