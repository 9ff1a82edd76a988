package unnamed

import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.dortatra.wcl.URI

/**
 * Runs the contact action the user picked once the blocked number has been unblocked from the
 * dialog.
 */
class UnblockActionCallback(
    private val fragment: ContactProfileFragment,
    private val type: ActionType,
    private val contactPoint: ContactPoint?,
    private val fromSwipe: Boolean
) : BlackListListener {
    override fun onTransferUpdated(chatbotUri: URI, addedToBlackList: Boolean) {
        // As for BlockedSendCallback, true means the unblock went through.
        if (addedToBlackList) {
            fragment.runOnUiThread(Runnable { fragment.startAction(type, contactPoint, fromSwipe) })
        }
    }
}
