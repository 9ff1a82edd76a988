package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.URI

/**
 * Lets the user choose how to call a call log peer when neither the video call nor the default
 * voice call applies alone: the dialog lists the call options of the peer's capabilities, and the
 * fragment handles the chosen one.
 */
class CallChooserRunnable(
    private val fragment: CallsLogFragment,
    private val uri: URI,
    private val capabilities: Int,
    private val defaultAction: VoiceCallActionOption
) : Runnable {

    override fun run() {
        val context = fragment.context ?: return
        val title = R.string.call_dialog_title_long_action.toString()
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_LOG", true, true, false, title, "", false,
            ArrayList(), ArrayList(), TypedBundle(Bundle()), TypedBundle(Bundle()), null, null
        )
        CallActionHelper.addCallOptions(context, capabilities, defaultAction, dialog, uri, false)
        WmcDialogHelper.showDialog(fragment, dialog)
    }
}
