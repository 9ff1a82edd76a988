package unnamed

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.dortatra.wcl.URI

/**
 * Starts the call the user asked for once the blocked peer has been unblocked from the dialog.
 */
class UnblockCallCallback(
    private val callType: Int,
    private val peer: Peer,
    private val fragment: ContactProfileFragment,
    private val lineIdentity: String?
) : BlackListListener {
    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // As for BlockedSendCallback, true means the unblock went through.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.startCallByAction(callType, peer, lineIdentity) })
        }
    }
}
