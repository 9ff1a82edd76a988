/*
 * Deferred history update for a revoke handler: when run, it reports the uri, the entry's history
 * id and the notify flag to the handler's callback. The history id is read from the entry at run
 * time, not at construction.
 */
package unnamed;

import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

public final class HistoryUpdateRunnable implements Runnable {

	public final RevokeHandler owner;

	public final URI uri;

	public final HistoryEntry historyEntry;

	public final boolean notify;

	public final ChatHistory listener;

	public HistoryUpdateRunnable(RevokeHandler revokeHandler, URI uri, HistoryEntry historyEntry, boolean notify) {
		this.owner = revokeHandler;
		this.uri = uri;
		this.historyEntry = historyEntry;
		this.notify = notify;
		this.listener = null;
	}

	@Override
	public final void run() {
		HistoryCallback callback = this.owner.callback;
		HistoryEntry historyEntry = this.historyEntry;
		HistoryID historyId = historyEntry.getHistoryId();
		// The owner's callback must be a HistoryUpdateHandler; any other implementation makes this
		// cast throw ClassCastException.
		HistoryUpdateHandler handler = (HistoryUpdateHandler) callback;
		URI uri = this.uri;
		boolean notify = this.notify;
		handler.updateHistory(uri, null, historyId, notify);
		ChatHistory listener = this.listener;
		if (listener != null) {
			listener.onEntryResent(uri, null, historyEntry.getHistoryId(), notify);
		}
	}
}
