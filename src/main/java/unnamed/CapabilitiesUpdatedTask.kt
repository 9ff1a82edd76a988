package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.calls.VoiceCallActionManager

/**
 * Tells the voice call action listeners that the capabilities of some peers changed, since the
 * callable actions depend on them: the listeners of each peer and those of the contacts whose
 * voice call number is one of the peers.
 */
class CapabilitiesUpdatedTask(private val peers: HashSet<URI>) : Runnable {

    override fun run() {
        UiLog.debug("VoiceCallActionManager", "notifyCapabilitiesUpdateChanged", "peers=$peers")
        for (peer in peers) {
            VoiceCallActionManager.notifyUriListeners(peer)
        }
        for ((contactId, number) in VoiceCallActionManager.contactUris) {
            if (peers.contains(number.peer)) {
                VoiceCallActionManager.notifyContactListeners(contactId)
            }
        }
    }
}
