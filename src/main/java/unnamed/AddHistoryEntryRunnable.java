/*
 * Runnable that, when run, builds a location history entry from the first element of the held list
 * and a one-element list holding the held URI, then passes it to the helper's addEntry.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;

import java.util.List;

public final class AddHistoryEntryRunnable implements Runnable {

    public final BroadcastRevokeEntriesFragment historyHelper;

    public final List entries;

    public final URI uri;

    public AddHistoryEntryRunnable(BroadcastRevokeEntriesFragment ahs, List list, URI COMLibURI) {
        historyHelper = ahs;
        entries = list;
        uri = COMLibURI;
    }

    @Override
    public final void run() {
        // Only index 0 is read, so an empty list makes List.get throw IndexOutOfBoundsException,
        // and an element that is not a HistoryEntry fails the cast.
        historyHelper.addEntry(BroadcastRevokeEntriesFragment.createLocationEntry((HistoryEntry) entries.get(0), ListUtils2.listOf(uri)));
    }
}
