package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.URI

/**
 * Callbacks of the chat details "go to contact card" row: a known contact opens its card, an
 * unknown number opens the contact intent for the URI, as the other contact taps of the chat do.
 */
class OpenContactCardCallbacks(private val uri: URI) : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        val contact = ContactUtils2.findContactByUri(uri)
        if (contact != null) {
            ContactUtils2.openContactCard(parentFragment.requireContext(), contact)
            return
        }
        ContactUtils2.handleModeSwitch()
        val intent = TypingNotificationHelper.getSharedInstance().createContactIntentForUri(parentFragment.requireActivity(), uri)
        if (intent == null || !AppUtils.safeStartActivity(parentFragment, intent)) {
            UiLog.warn(parentFragment.logTag, "openContactCard", "No application to handle intent. $intent")
            AppUtils.showSnackbar(R.string.action_cant_be_started, 0, parentFragment.activity)
        }
    }
}
