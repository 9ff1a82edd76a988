/*
 * Handles the result of revoking a conversation entry. It reports every outcome to the ChatHistory
 * listener with a null second URI, and only when the revoke succeeded and resend was asked for
 * does it delete the entry by its history id through the history API.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

public final class ConversationRevokeHandler implements ConversationAPI.RevokeCallback {
    public final ConversationManager2 manager;
    public final ChatHistory listener;
    public final URI uri;
    public final HistoryID historyId;
    public final boolean resend;

    public ConversationRevokeHandler(ConversationManager2 manager, ChatHistory callback, URI uri, HistoryID historyID, boolean resend) {
        this.manager = manager;
        this.listener = callback;
        this.uri = uri;
        this.historyId = historyID;
        this.resend = resend;
    }

    @Override
    public final void onRevoke(boolean success) {
        this.listener.onEntryRevoked(this.uri, null, this.historyId, success);
        if (success && this.resend) {
            URI uri = this.uri;
            CallbackTrampoline loadCallback = new CallbackTrampoline(ConversationRevokeHandler.this.listener, uri, ConversationRevokeHandler.this.historyId);
            HistoryID historyID = this.historyId;
            // The delete is wrapped so its result reaches a CallbackTrampoline holding the same
            // listener, URI and history id.
            HistoryFragmentHelper.getHistoryApi().deleteEntryId(new HistoryCallbackWrapper(historyID, uri, loadCallback), historyID);
        }
    }
}
