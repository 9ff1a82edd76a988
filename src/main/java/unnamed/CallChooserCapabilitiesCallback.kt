package unnamed

import com.dortatra.wcl.URI

/**
 * Capabilities of the peer of a call chooser that was shown before they were known (soft-key
 * triggered): once they arrive, the chooser is built again on the UI thread so its options follow
 * the peer's capabilities; a chooser the user has closed meanwhile stays closed.
 */
class CallChooserCapabilitiesCallback(private val fragment: CallsOngoingActionsFragment) : ExtendedCallback {
    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        UiLog.debug(fragment.logTag, "handleCallAction.onCapabilitiesUpdate", "uri=$uri")
        fragment.runOnUiThread(Runnable {
            val dialogTag = "com.lanretix.android.cmail.CALLS_CALL_FROM_CALL_SCREEN"
            if (!FragmentUtils.isFragmentAlive(fragment) || !WmcDialogHelper.isDialogVisible(fragment, dialogTag)) {
                UiLog.debug(fragment.logTag, "handleCallAction.onCapabilitiesUpdate", "call chooser already dismissed")
                return@Runnable
            }
            WmcDialogHelper.dismissDialog(fragment, dialogTag)
            fragment.handleCallAction(uri, false)
        })
    }
}
