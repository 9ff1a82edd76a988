/*
 * Runs a SyncedUriAction for a URI once push sync is done. It runs at once if the shared sync
 * state already equals SYNCED, and otherwise through an observer added to that state.
 */
package unnamed

import com.lanretix.android.cmail.push.PushNotificationsManager
import com.dortatra.wcl.URI

class PushSyncLambda : (URI) -> Unit {
    public override fun invoke(uri: URI) {
        val syncState = PushNotificationsManager.syncState
        val syncDoneState = SyncState.SYNCED
        val callback = SyncedUriAction(uri)

        // If already synced, process immediately
        if (syncState.value == syncDoneState) {
            callback.invoke()
            return
        }

        // Otherwise, wait until synced
        syncState.addObserver(ValueChangeObserver(callback, true, syncState))
    }

    companion object {
        val Companion = PushSyncLambda()
    }
}
