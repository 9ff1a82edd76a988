/*
 * Builds a dialog configuration for a call started from the call log, passes it to
 * CallUriHelper.placeCall with the peer URI, slot and source entry, then shows the same
 * configuration on the fragment. When capabilities are requested, it also starts a capability
 * fetch for the peer after the dialog is shown.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.URI

class CallLogCallRunnable(
    @JvmField val fragment: CallsLogFragment,
    @JvmField val peerUri: URI,
    @JvmField val withCapabilities: Boolean,
    @JvmField val slot: Int,
    @JvmField val sourceEntry: CallLogEntry?
) : Runnable {

    override fun run() {
        val dialogArgs = TypedBundle(Bundle())
        val dialogExtras = TypedBundle(Bundle())
        // the title is passed as the string resource id
        val title = R.string.call_dialog_title_long_action.toString()
        val dialogConfig = WMCDialog(
            "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_LOG", true, true, false, title, "", false,
            ArrayList(), ArrayList(), dialogArgs, dialogExtras, null, null
        )

        CallUriHelper.placeCall(fragment.context, slot, sourceEntry, dialogConfig, peerUri, withCapabilities)
        WmcDialogHelper.showDialog(fragment, dialogConfig)

        if (withCapabilities) {
            UiLog.debug(fragment.logTag, "fetchPeerCapabilities", "request capabilities fetch to: $peerUri")
            // Results of the fetch go to a CapabilitiesCallback bound to the same fragment;
            // without capabilities no fetch is made.
            CapabilitiesManager.getInstance().fetchCapabilitiesInternal(peerUri, CapabilitiesCallback(fragment), true)
        }
    }
}
