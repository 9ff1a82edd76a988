/*
 * Revoke callback for one broadcast location entry. When the revoke finishes, it logs the outcome
 * and reports it to the chat history for the stored chat and entry URIs. It passes a history ID
 * built from the stored location ID.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

/**
 * Broadcast entry revoke callback
 *
 */

public final class RevokeLocationCallback implements BroadcastAPI.RevokeCallback {

    // Location ID
    public final Integer wcMailId;

    // Revoke caused by resend
    public final boolean isRevokeFromResend;

    // Chat history
    public final ChatHistory chatHistory;

    // Chat URI
    public final URI chatUri;

    // Entry URI
    public final URI entryUri;

    public RevokeLocationCallback(Integer id, boolean revokeFromResend, RevokeEntriesListener chatHistoryListener, URI chatUri, URI entryUri) {
        this.wcMailId = id;
        this.isRevokeFromResend = revokeFromResend;
        this.chatHistory = chatHistoryListener;
        this.chatUri = chatUri;
        this.entryUri = entryUri;
    }

    /**
     * @param success whether the revoke succeeded.
     */
    @Override
    public final void onRevoked(boolean success) {
        UiLog.debug("RevokeOnlyManagerImpl", "revokeBroadcastChatEntries.revokeLocation",
                "revoke location id=" + wcMailId + " revoke success=" + success + " resend=" + isRevokeFromResend);

        // Unboxing the ID throws NullPointerException if the callback was built with a null ID.
        HistoryID historyId = new HistoryID(16384, this.wcMailId.intValue());
        // The result is reported on failure as well as on success, so the history always hears
        // back.
        chatHistory.onEntryRevoked(this.chatUri, this.entryUri, historyId, success);
    }

}
