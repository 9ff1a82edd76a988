/*
 * Shows a non-cancellable yes/cancel dialog asking the user to confirm a QR scan for displayName,
 * built with DialogBuilder and shown through the given ServiceCallbacks.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R

/**
 * Qr scan operation confirmation task.
 */
internal class QrScanConfirmationTask(
        val context: ServiceCallbacks,
        val displayName: String,
        val filePath: String) : Runnable {

    override fun run() {
        val bundle = TypedBundle(Bundle())
        // The file path travels only in the positive button's extras, so whatever handles the yes
        // answer can read it. The cancel button carries no extras.
        bundle.putSerializable("com.lanretix.android.cmail.FILE_PATH", filePath)

        val dialog = DialogBuilder("com.lanretix.android.cmail.QR_CODE_SCAN_CONFIRMATION")
        dialog.setTitle(context.getString(R.string.scan_qr_code_confirmation_dialog_title, displayName))
        dialog.setSubtitle(context.getString(R.string.scan_qr_code_confirmation_dialog_text, displayName))
        dialog.isCancelable = false

        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_yes.toString()
        positiveButton.extras = bundle

        // The positive button is added to the dialog, then the negative button is built and
        // added separately.
        dialog.addItem(positiveButton)
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        dialog.addItem(negativeButton)

        dialog.show(context)
    }
}
