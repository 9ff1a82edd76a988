/*
 * Handles the result of revoking one history entry by notifying the handler's callback and the
 * optional ChatHistory listener, and when the revoke succeeded and deleteFromDevice is set, by
 * also deleting the entry through the history API.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

public final class RevokeListener implements ConversationAPI.RevokeCallback {
    public final RevokeHandler conversationHolder;
    public final URI uri;
    public final HistoryID historyId;
    public final ChatHistory callback;
    public final boolean deleteFromDevice;

    public RevokeListener(ChatHistory callback, RevokeHandler conversationHolder, HistoryID historyId, URI uri, boolean deleteFromDevice) {
        this.conversationHolder = conversationHolder;
        this.uri = uri;
        this.historyId = historyId;
        this.callback = callback;
        this.deleteFromDevice = deleteFromDevice;
    }

    @Override
    public final void onRevoke(boolean success) {
        RevokeHandler handler = this.conversationHolder;
        // The handler's callback is notified first and on every result; the second URI is passed
        // as null to both receivers.
        handler.callback.notifyRevoked(this.uri, null, this.historyId, success);
        ChatHistory listener = this.callback;
        if (listener != null) {
            listener.onEntryRevoked(this.uri, null, this.historyId, success);
        }

        // A failed revoke, or deleteFromDevice being false, leaves the entry on the device.
        if (success && this.deleteFromDevice) {
            handler = this.conversationHolder;
            URI entryUri = this.uri;
            HistoryID entryId = this.historyId;
            listener = this.callback;
            // The same listener, which may be null, is passed on with the handler, uri and id.
            HistoryDeleteCallback revokeCallback = new HistoryDeleteCallback(handler, entryUri, entryId, listener);
            SendFileCallback deleteCallback = new SendFileCallback(this.historyId, this.uri, revokeCallback);
            // The delete result flows through SendFileCallback into HistoryDeleteCallback, which
            // carries the same holder, uri and id.
            HistoryFragmentHelper.getHistoryApi().deleteEntryId(deleteCallback, this.historyId);
        }

    }
}
