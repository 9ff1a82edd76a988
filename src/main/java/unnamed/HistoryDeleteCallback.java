/*
 * Receives the result of a history delete and forwards it to every observer held by the owner's
 * callback, then to an optional extra callback. The member URI and history ID come from
 * construction.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.Iterator;

public final class HistoryDeleteCallback implements HistoryAPI.DeleteHistoryCallback {

	public final RevokeHandler owner;
	public final URI member;
	public final HistoryID historyID;
	public final ChatHistory cloudHistoryCallback;


	public HistoryDeleteCallback(RevokeHandler owner, URI member, HistoryID historyID, ChatHistory cloudHistoryCallback) {
		this.owner = owner;
		this.member = member;
		this.historyID = historyID;
		this.cloudHistoryCallback = cloudHistoryCallback;
	}

	@Override
	public final void onDeleteHistory(boolean success) {

		Iterator<ChatHistory> iterator = this.owner.callback.observers.iterator();

		while(iterator.hasNext()) {
			ChatHistory callback = iterator.next();
			callback.onEntryDeleted(this.member, this.historyID, success);
		}

		// The extra callback may be null. When present, it is notified last, after all observers.
		if (this.cloudHistoryCallback != null ) {
			this.cloudHistoryCallback.onEntryDeleted(this.member, this.historyID, success);
		}
	}
}
