/*
 * Appends a batch of call-log entries to the fragment's adapter. It first drops the last entry
 * with layout id 2, adds a load-more entry to the batch when the first list is large enough, then
 * appends and refreshes the fragment.
 */
package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;

import java.util.ArrayList;
import java.util.List;

public final class CallLogUpdateTask implements Runnable {
    public final CallsLogFragment fragment;
    public final List newItems;
    public final List removedItems;

    public CallLogUpdateTask(CallsLogFragment callsLogFragment, List list, ArrayList arrayList) {
        this.fragment = callsLogFragment;
        this.removedItems = list;
        this.newItems = arrayList;
    }

    @Override
    public final void run() {
        CallsLogFragment callsLogFragment = this.fragment;
        List list = this.removedItems;
        List list2 = this.newItems;
        int itemCount = callsLogFragment.adapter.getItemCount();
        // Scans backward from the last index and deletes only the highest-positioned entry with
        // layout id 2; with an empty adapter, itemCount falls to -1 at once and nothing is
        // deleted.
        while (true) {
            itemCount--;
            if (itemCount < 0) {
                break;
            } else if (callsLogFragment.adapter.getEntry(itemCount).getLayoutResId() == 2) {
                callsLogFragment.adapter.deleteEntry(itemCount);
                break;
            }
        }
        // The threshold is on the first list, but the load-more entry goes into the second; for
        // example, 16 entries in the first list means the appended batch ends with a load-more
        // entry.
        if (list.size() >= 16) {
            list2.add(new CallLogLoadMore(callsLogFragment));
        }
        CallsLogAdapter callsLogAdapter = callsLogFragment.adapter;
        // The size is taken before addAll so the insert notice gets the right start; with 10
        // existing and 5 new entries it reports (10, 5).
        int size = callsLogAdapter.entries.size();
        callsLogAdapter.entries.addAll(list2);
        callsLogAdapter.onEntriesInserted(size, list2.size());
        callsLogFragment.onEntriesAdded();
        callsLogFragment.refreshUi();
    }
}
