package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID
import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Applies a batch of call log history changes on the UI thread. While the fragment is still
 * loading its entries the batch is kept in its pending lists, which processPendingHistoryEntries
 * applies once the load is done; otherwise adds, updates and deletes are applied in that order.
 */
class EntriesChangedRunnable(
    private val fragment: CallsLogFragment,
    private val added: List<HistoryEntry>,
    private val updated: List<HistoryEntry>,
    private val deleted: List<HistoryID>
) : Runnable {

    override fun run() {
        if (fragment.loadingEntries) {
            fragment.pendingHistoryEntriesAdded.addAll(added)
            fragment.pendingHistoryEntriesUpdated.addAll(updated)
            fragment.pendingHistoryEntriesDeleted.addAll(deleted)
            return
        }
        fragment.processHistoryEntriesAdded(ArrayList(added))
        fragment.processHistoryEntriesUpdated(updated)
        fragment.processHistoryEntriesDeleted(deleted)
    }
}
