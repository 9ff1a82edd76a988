package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.NABDefinitions
import com.dortatra.wcl.api.NABAPI
import com.lanretix.android.cmail.contacts.ContactManager

/**
 * Network address book (NAB) sync checks behind the "out of reach" announcement, and the sync
 * requests of the welcome wizard's contacts page (logged as "NabUtils").
 */
object ContactSyncDialogController {

    private const val TAG = "NabUtils"

    // Subscription of the sync now being followed; replaced when a new sync is requested.
    private var syncSubscription: EventSubscription? = null

    /**
     * In NAB mode the contacts live on the network; they are out of reach when the last contact
     * sync failed. Callers then show the out-of-reach announcement.
     */
    @JvmStatic
    val isOutOfReach: Boolean
        get() {
            if (!ContactUtils2.isNabMode) {
                return false
            }
            val status = ContactManager.getInstance().getStatus()
            return status != null && status.hasFailed
        }

    /** Whether the contacts are out of sync with the network address book; see [isOutOfReach]. */
    @JvmStatic
    fun isOutOfSync(): Boolean = isOutOfReach

    /** Whether a screen must tell the user that the contacts can't be synced; see [isOutOfReach]. */
    @JvmStatic
    fun isSyncDialogNeeded(): Boolean = isOutOfReach

    /**
     * Tells [listener] once how the contact sync ends. With [loadRemote] the NAB is first asked
     * whether the server holds contacts: when it does they are synced, otherwise the listener gets
     * status 0 at once (NabErrorCallbackTask). Without it the sync is requested directly.
     */
    fun registerCallback(listener: StatusListener, loadRemote: Boolean) {
        UiLog.debug(TAG, "registerCallback", "loadRemote=$loadRemote")
        if (loadRemote) {
            loadRemoteContactsCount(listener)
        } else {
            syncContacts(listener, false)
        }
    }

    /** Asks the NAB whether the server holds contacts; the answer goes to ContactStatusCallbacks. */
    fun loadRemoteContactsCount(listener: StatusListener) {
        UiLog.debug(TAG, "loadRemoteContactsCount", "")
        COMLibApp.comLibInstance().apis().nab()
            .hasRemoteContacts(ContactStatusCallbacks(this, listener), NABDefinitions.NABTech.TECH_OMACAB)
    }

    /**
     * Starts a contact sync with the network address book and tells [listener] when it has ended:
     * status 0, with true when the sync is done and false when it failed.
     */
    fun syncContacts(listener: StatusListener, count: Boolean) {
        UiLog.debug(TAG, "syncContacts", "count=$count")
        val nab = COMLibApp.comLibInstance().apis().nab()
        syncSubscription?.let { nab.unsubscribe(it) }
        syncSubscription = nab.subscribeEventSyncStatusUpdate(
            NABAPI.EventSyncStatusUpdateCallback { _, _, syncState, reason ->
                if (syncState != NABDefinitions.NABSyncState.STATE_ONGOING) {
                    UiLog.debug(TAG, "syncContacts.onEventSyncStatusUpdate", "state=$syncState; reason=$reason")
                    syncSubscription?.let { nab.unsubscribe(it) }
                    syncSubscription = null
                    listener.onStatusChanged(0, syncState == NABDefinitions.NABSyncState.STATE_DONE)
                }
            },
            NABDefinitions.NABTech.TECH_OMACAB,
            count
        )
        nab.syncContactList(NABDefinitions.NABTech.TECH_OMACAB, count)
    }
}
