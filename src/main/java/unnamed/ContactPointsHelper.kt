package unnamed

import com.dortatra.wcl.URI
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.blacklist.BlackListManager

/**
 * Follows the URIs of the contact shown by a profile screen: their capability updates and blacklist
 * changes go to the listener, and it tells which of these URIs support an action.
 */
class ContactPointsHelper(@JvmField var listener: ContactProfileListener?) : ExtendedCallback, SessionListener {

    /** What [subscribe] does for the URIs. */
    enum class Mode {
        /** Subscribe to the capability updates only, without fetching them. */
        RESUME_ACTION_SUBSCRIBE_GENERIC_ONLY
    }

    /** The URIs followed since the last [subscribe]. */
    @JvmField
    var uris: ArrayList<URI> = ArrayList()

    fun subscribe(uris: List<URI>, mode: Mode) {
        unsubscribe()
        UiLog.debug("ContactPointsHelper", "subscribe", "uris=${uris.size}, mode=$mode")
        this.uris = ArrayList(uris)
        val blackList = BlackListManager.getInstance() as BlackListChecker
        for (uri in uris) {
            CapabilitiesManager.getInstance().subscribeUriUpdates(uri, this)
            blackList.trackPeer(uri, this)
        }
        listener?.onContactUrisUpdated(this.uris)
    }

    fun unsubscribe() {
        for (uri in uris) {
            CapabilitiesManager.getInstance().unsubscribeUri(uri, this)
        }
        (BlackListManager.getInstance() as BlackListChecker).removeListener(this)
        uris = ArrayList()
    }

    /** The followed URIs whose known capabilities include [type]. */
    fun getUris(type: ActionType): List<URI> =
        uris.filter { CapabilitiesManager.getInstance().getCapabilities(it)?.hasCapability(type) == true }

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        if (uris.contains(uri)) {
            listener?.onCapabilitiesUpdated(hashSetOf(uri))
        }
    }

    override fun onBlockedStateChanged(peer: URI, blocked: Boolean) {
        listener?.onBlacklistChanged(setOf(peer), blocked)
    }
}
