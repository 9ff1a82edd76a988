package unnamed

import com.dortatra.wcl.api.HistoryAPI
import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Result of deleting the selected call log entries. key is the dual-pane pending row key when that
 * row was among the deleted ones, else -1; a deleted pending row is no longer refreshed.
 */
class DeleteCallsCallback(val fragment: CallsLogFragment, val key: Int) : HistoryAPI.DeleteHistoryCallback {

    override fun onDeleteHistory(status: Boolean) {
        if (!status) {
            UiLog.error(fragment.logTag, "deleteSelectedCallEntries.deleteCalls", "Unable to delete the selected calls.")
            return
        }
        if (key == -1) {
            return
        }
        fragment.runOnUiThread(Runnable {
            if (fragment.pendingScrollPosition == key) {
                fragment.pendingScrollPosition = -1
            }
        })
    }
}
