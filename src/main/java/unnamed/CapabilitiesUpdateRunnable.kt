package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment

/**
 * Runs on the UI thread after a capability update of a contact profile: the call action of the
 * profile starts for the first updated URI it matches.
 */
class CapabilitiesUpdateRunnable(
    private val fragment: ContactProfileFragment,
    private val actionList: ArrayList<ActionItem>,
    private val kind: Int,
    private val uris: HashSet<URI>
) : Runnable {

    override fun run() {
        // The update can arrive after the profile is gone; no call is started then.
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.warn(fragment.logTag, "refreshedCapabilities.runnable", "Fragment is not alive anymore. kind=$kind")
            return
        }
        fragment.startCallForMatchingUri(actionList, uris)
    }
}
