/*
 * Runnable that tells every observer registered on the revoke manager's callback that an entry was
 * deleted. It passes along the URI, the entry's history id and the delete-for-all flag given at
 * construction.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

public final class HistoryEntryNotifier implements Runnable {

    public final URI uri;
    public final HistoryEntry entry;
    public final boolean deleteForAll;
    public final ChatHistory listener;
    public final RevokeHandler manager;

    public HistoryEntryNotifier(RevokeHandler revokeManager,
                                URI uri,
                                HistoryEntry entry,
                                boolean deleteForAll) {
        this.manager = revokeManager;
        this.uri = uri;
        this.entry = entry;
        this.deleteForAll = deleteForAll;
        this.listener = null;
    }

    @Override
    public final void run() {
        final RevokeWithFallbackManager callback = manager.callback;
        final HistoryEntry entry = this.entry;
        // The id is read once and shared by every observer in the loop.
        final HistoryID id = entry.getHistoryId();

        // The observers are read when run executes, not at construction, so observers added in
        // between are notified as well.
        for (ChatHistory l: callback.observers) {
            l.onEntryDeleted(uri, id, deleteForAll);
        }

        if (listener != null) {
            listener.onEntryDeleted(uri, entry.getHistoryId(), deleteForAll);
        }
    }
}
