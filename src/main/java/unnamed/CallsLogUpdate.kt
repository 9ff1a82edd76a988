package unnamed

import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.dortatra.wcl.HistoryEntryCallGroup

/**
 * Shows a page of call groups loaded for the calls log (CallGroupCallbackAdapter). The screen's
 * own load (loadCallLog, which reads again from the newest entry) replaces the list and then
 * applies the history events held back while it loaded; a load-more page is appended by
 * CallLogUpdateTask.
 */
class CallsLogUpdate(
    private val fragment: CallsLogFragment,
    private val callGroups: List<HistoryEntryCallGroup>,
    private val items: ArrayList<CallLogEntry>
) : Runnable {

    override fun run() {
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            return
        }
        val adapter = fragment.adapter ?: return
        if (!fragment.loadingEntries) {
            CallLogUpdateTask(fragment, callGroups, items).run()
            return
        }
        adapter.entries.clear()
        adapter.entries.addAll(items)
        // A full page means there may be older groups: a load-more row goes at the end.
        if (callGroups.size >= fragment.loadCount) {
            adapter.entries.add(CallLogLoadMore(fragment))
        }
        adapter.notifyDataSetChangedSafely()
        fragment.showLoading(false)
        fragment.processPendingHistoryEntries()
    }
}
