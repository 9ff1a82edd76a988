/*
 * Reports a revoked history entry first to the owner's callback, cast to RevokeResultHandler, and
 * then to the listener when one is set. Both receive the same URI, history id and MMS flag, with
 * null as the second argument.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

public final class RevokeMessageTask implements Runnable {
	
	public final RevokeHandler owner;
	public final URI uri;
	public final HistoryID historyID;
	public final boolean isMms;
	public final ChatHistory listener;
	
	public RevokeMessageTask(ChatHistory listener, RevokeHandler owner, HistoryID historyID, URI uri,
							   boolean isMms) {
		this.owner = owner;
		this.uri = uri;
		this.historyID = historyID;
		this.isMms = isMms;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		((RevokeResultHandler) this.owner.callback).handleRevoked(this.uri, null, this.historyID, this.isMms);
		ChatHistory listener = this.listener;
		// A null listener is skipped, but the owner's callback has already been told.
		if (listener != null) {
			listener.onEntryRevoked(this.uri, null, this.historyID, this.isMms);
		}
	}
}
