package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.URI

/**
 * Answer of the unblock dialog shown before calling a blocked uri from the call log: once the uri
 * is unblocked the call goes on.
 */
class BlockedCallRunnable(
    private val fragment: CallsLogFragment,
    private val uri: URI,
    private val longAction: Boolean
) : BlackListListener {

    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // The flag tells that the unblocking went through; any other answer ends the call attempt.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.handleCallAction(uri, longAction) })
        }
    }
}
