/*
 * Shows the dialog for a scanned QR code that could not be used, chosen by dialogType. Type 1
 * delegates to the host's invalid-code dialog. Type 2 builds a chatbot invalid-code dialog with
 * one dismiss button and shows it through WmcDialogHelper. Any other value shows nothing.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R

class ScanQrResultRunnable(private val dialogHost: ServiceCallbacks, private val dialogType: Int) :
    Runnable {
    override fun run() {
        when (dialogType){
            1 -> {
                dialogHost.showInvalidCodeDialog()
            }
            2 -> {
                // The argument and extra bundles and the list items stay empty, so the dialog
                // carries only a title, a message and the single positive action.
                val dialogArguments = TypedBundle(Bundle())
                val dialogExtras = TypedBundle(Bundle())
                val buttons = ArrayList<WmcDialogAction>()
                val listItems = ArrayList<ChatOption>()
                val title = R.string.scan_qr_code_invalid_code_title.toString()
                val message = R.string.scan_qr_code_invalid_chatbot_code_message.toString()
                val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
                positiveButton.text = R.string.dialog_dismiss.toString()
                buttons.add(positiveButton.build())
                WmcDialogHelper.showDialog(
                    dialogHost,
                    WMCDialog(
                        "com.lanretix.android.cmail.CHATBOT_INVALID_QR_CODE", true, true, false, title, message, false,
                        buttons, listItems, dialogArguments, dialogExtras, null, null
                    )
                )
            }
        }
    }
}
