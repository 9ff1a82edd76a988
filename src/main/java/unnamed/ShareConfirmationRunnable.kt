/*
 * Shows a confirmation dialog, when run, before content is shared into a chat. If the activity is
 * no longer alive, it logs a warning and shows nothing. Otherwise it looks up the chat title for
 * the target URI and builds a dialog with continue and cancel buttons. Only the continue button
 * carries extras: the URI list, the target URI, the MIME type and any clip data, so whoever
 * handles that button gets everything needed to do the share.
 */
package unnamed

import android.content.ClipData
import android.os.Bundle

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.dortatra.wcl.URI

/**
 * Shows the external share confirmation dialog for a stream, as long as the activity is still in a valid state.
 */
class ShareConfirmationRunnable(
    private val activity: ExternalIntentReceiverActivity, private val uriList: ArrayList<URI>,
    private val clipData: ClipData?, private val uri: URI, private val mimeType: String
) : Runnable {

    override fun run() {

        // validate the activity state
        if (!FragmentUtils.isActivityAlive(activity)) {
            UiLog.warn(activity.logTag, "showShareConfirmStreamDialog", "Invalid activity state")
            return
        }

        // get parameters
        val value = activity.getChatTitle(uri)

        // build dialog bundle data
        val positiveButtonData = TypedBundle(Bundle()).apply {
            putSerializableList("com.lanretix.android.cmail.URI_LIST", uriList)
            putSerializable("com.lanretix.android.cmail.URI", uri)
            putSerializable("com.lanretix.android.cmail.MIME_TYPE", mimeType)
            // The clip data key is left out of the bundle entirely when there is no clip data.
            if (clipData != null) {
                putParcelable("com.lanretix.android.cmail.CLIP_DATA", clipData)
            }
        }

        val title = R.string.chat_share_file.toString()
        // The chat title found above is formatted into the localized confirmation text.
        val message = activity.getString(R.string.chat_external_share_confirmation_message, value)

        // create dialog buttons
        val buttons = ArrayList<WmcDialogAction>()
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_continue.toString()
        positiveButton.extras = positiveButtonData
        buttons.add(positiveButton.build())
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        buttons.add(negativeButton.build())

        // create dialog
        val wmcDialog = WMCDialog(
            "com.lanretix.android.cmail.EXTERNAL_SHARE_CONFIRMATION_STREAM", true, true, false,
            title,
            message,
            false, buttons, ArrayList<ChatOption>(), TypedBundle(Bundle()), TypedBundle(Bundle()),
            null, null
        )

        // show dialog
        WmcDialogHelper.showDialog(activity, wmcDialog)
    }
}
