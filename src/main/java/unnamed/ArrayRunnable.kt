package unnamed

import com.dortatra.wcl.HistoryEntry
import com.dortatra.wcl.HistoryID

/**
 * Applies one batch of history changes (added, updated, deleted entries) to the media exchange
 * grid. Runs on the fragment's strand, off the UI thread.
 *
 * While a history page is loading (historyLoaded), added and updated entries are queued in the
 * fragment's pending lists; processPendingEntries applies them after the page is in. Deletions
 * only remove items already in the grid, so they are applied at once.
 */
class ArrayRunnable(
    val fragment: MediaExchangeFragment,
    val added: MutableList<HistoryEntry>,
    val updated: MutableList<HistoryEntry>,
    val deleted: MutableList<HistoryID>
) : Runnable {

    override fun run() {
        if (fragment.historyLoaded) {
            fragment.pendingAdded.addAll(added)
            fragment.pendingUpdated.addAll(updated)
        } else {
            fragment.addPendingEntries(added)
            if (updated.isNotEmpty()) {
                val updatedItems = fragment.convertEntries(updated)
                fragment.runOnUiThread(Runnable { for (item in updatedItems) fragment.adapter!!.replaceItem(item) })
            }
        }
        if (deleted.isNotEmpty()) {
            val deletedIds = ArrayList(deleted)
            fragment.runOnUiThread(Runnable { fragment.processEntriesDeleted(deletedIds) })
        }
    }
}
