/*
 * Runnable that branches on kind. Kind 0 shows a continue/cancel dialog on an external-share
 * activity to confirm text shared to a chat. Every other kind asks a single chat composer fragment
 * to send file URIs with text.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity
import com.dortatra.wcl.URI
import java.io.Serializable

/**
 * Runs one of two tasks selected by [kind]: the share text confirmation dialog or sending files
 * from the single chat composer.
 */
class BackgroundTask8(val target: Any?, val payload: Serializable?, val argument: Any?, val kind: Int) : Runnable {

    /**
     * Fixes kind at 2 and stores files as payload and text as argument, which matches the casts in
     * run.
     */
    constructor(composer: SingleChatComposerFragment?, text: String?, files: ArrayList<*>?) : this(composer, files, text, 2)

    override fun run() {
        // Any kind but 0 takes the file branch, where a null text or file list throws at the !!
        // operators.
        when (kind) {
            // Kind 0 expects argument to be the message String and payload to be the chat URI; any
            // other types throw ClassCastException.
            0 -> (target as ExternalIntentReceiverActivity).also { processShareTextConfirmation(it, (argument as String), (payload as URI)) }
            else -> (target as SingleChatComposerFragment).sendFileTransfer((argument as String?)!!, (payload as ArrayList<URI>?)!!)
        }
    }

    private fun processShareTextConfirmation(activity: ExternalIntentReceiverActivity, text: String, chatUri: URI) {
        // A dead activity gets a logged warning and no dialog.
        if (!FragmentUtils.isActivityAlive(activity)) {
            UiLog.warn(activity.logTag, "showShareConfirmTextDialog", "Invalid activity state")
            return
        }
        val header = activity.getString(R.string.chat_external_message_share_confirmation_message, activity.getChatTitle(chatUri))
        val extras = TypedBundle(Bundle())
        // Only the positive action carries the chat URI and message extras; the negative action
        // has none.
        extras.putSerializable("com.lanretix.android.cmail.URI", chatUri)
        extras.putSerializable("com.lanretix.android.cmail.MESSAGE", text)
        val requestClose = TypedBundle(Bundle())
        val resultData = TypedBundle(Bundle())
        val actionList = ArrayList<WmcDialogAction>()
        val inputOptions = ArrayList<ChatOption>()
        val positiveButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
        positiveButton.text = R.string.dialog_continue.toString()
        positiveButton.extras = extras
        // adds the positive button to the list and starts the negative one
        actionList.add(positiveButton.build())
        val negativeButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        negativeButton.text = R.string.dialog_cancel.toString()
        actionList.add(negativeButton.build())

        WMCDialog("com.lanretix.android.cmail.EXTERNAL_SHARE_CONFIRMATION_TEXT", true, true, false, R.string.chat_share_message.toString(), header, false, actionList, inputOptions, requestClose, resultData, null, null).also { WmcDialogHelper.showDialog(activity, it) }
    }
}
