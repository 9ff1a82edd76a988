/*
 * Builds and shows a call-options dialog for a chat fragment, then may ask for the peer's
 * capabilities. run fills a WMCDialog through CallActionHelper.addCallOptions, using the given
 * dialog mode, callback, URI and fetch flag, and shows it with WmcDialogHelper. Only when
 * fetchCapabilities is true does it start a capabilities fetch, whose listener is bound to the
 * same fragment.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.dortatra.wcl.URI

class CallFromChatTask(
    @JvmField val target: BaseChatFragment,
    @JvmField val uri: URI,
    @JvmField val fetchCapabilities: Boolean,
    @JvmField val dialogMode: Int,
    @JvmField val callback: VoiceCallActionOption
) : Runnable {
    override fun run() {
        // Both bundles start empty and go into the dialog constructor unchanged.
        val bundle1 = TypedBundle(Bundle())
        val bundle2 = TypedBundle(Bundle())
        // The title is handed over as the string resource id
        val dialog = WMCDialog(
            "com.lanretix.android.cmail.CALLS_CALL_FROM_CHAT",
            true, true, false,
            R.string.call_dialog_title_long_action.toString(), "", false,
            ArrayList(), ArrayList(), bundle1, bundle2, null, null
        )
        // Options are added before the dialog is shown. The same fetchCapabilities flag is passed
        // here and checked again below.
        CallActionHelper.addCallOptions(
            target.context,
            dialogMode,
            callback,
            dialog,
            uri,
            fetchCapabilities
        )
        WmcDialogHelper.showDialog(target, dialog)
        // The dialog is shown first; capabilities are fetched after, and the result goes to the
        // fragment through CallFromChatCapabilitiesListener.
        if (fetchCapabilities) {
            UiLog.debug(
                target.logTag,
                "fetchPeerCapabilities",
                "request capabilities fetch to: $uri"
            )
            CapabilitiesManager.getInstance().fetchCapabilitiesInternal(uri, CallFromChatCapabilitiesListener(target), true)
        }
    }
}
