/*
 * Handles the result of revoking a location entry in a broadcast chat. It logs the outcome and
 * builds the history id of type 16384 for the location. The outcome goes to the manager's callback
 * and then, if set, to the listener. Only after a successful revoke with resend requested is the
 * location sent again, to the recipient alone, and that resend is then reported to both.
 */
package unnamed;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

import java.util.Collections;
import java.util.regex.Pattern;

public final class BroadcastRevokeHandler implements BroadcastAPI.RevokeCallback {
    public final BroadcastChatRevokeHandler handler;
    public final Integer locationId;
    public final boolean resend;
    public final URI senderUri;
    public final URI recipientUri;
    public final RevokeEntriesListener listener;
    public final int slotId;

    public BroadcastRevokeHandler(BroadcastChatRevokeHandler handler, Integer locationId, boolean resend, URI senderUri, URI recipientUri, RevokeEntriesListener listener, int slotId) {
        this.handler = handler;
        this.locationId = locationId;
        this.resend = resend;
        this.senderUri = senderUri;
        this.recipientUri = recipientUri;
        this.listener = listener;
        this.slotId = slotId;
    }

    @Override
    public final void onRevoked(boolean z) {
        BroadcastChatRevokeHandler revokeHandler = this.handler;
        revokeHandler.getClass();
        // The location id must be non-null, since it is unboxed when the history id is built.
        Integer id = this.locationId;
        String idText = String.valueOf(id);
        boolean shouldResend = this.resend;
        UiLog.debug("BroadcastChatRevokeHandler", "revokeBroadcastChatEntriesInternal.revokeLocation", "revoke location id=" + idText + " revoke success=" + z + " resend=" + shouldResend);
        HistoryID historyID = new HistoryID(16384, id.intValue());
        RevokeWithFallbackManager notifier = revokeHandler.callback;
        URI uri = this.senderUri;
        URI uri2 = this.recipientUri;
        // The revoke outcome is reported before any resend, whether or not the revoke succeeded.
        notifier.notifyRevoked(uri, uri2, historyID, z);
        RevokeEntriesListener entriesListener = this.listener;
        if (entriesListener != null) {
            entriesListener.onEntryRevoked(uri, uri2, historyID, z);
        }
        if (z && shouldResend) {
            // For the resend, the recipient URI is rewritten to the SMS schema and tagged with the
            // SIM slot held by this handler.
            URI convertToUriWithSchema = UriUtils.convertToUriWithSchema(uri2, URI.Schema.SCHEMA_SMS);
            Pattern pattern = SimCardUtils.slotIdPattern;
            URI setSlotParameter = URI.Builder.setSlotParameter(convertToUriWithSchema, this.slotId);
            COMLibApp.comLibInstance().apis().broadcast().resendLocation(id, Collections.singleton(setSlotParameter));
            // The resend is reported as successful as soon as the request is issued, without
            // waiting for a result.
            revokeHandler.callback.notifyResent(uri, uri2, historyID, true);
            if (entriesListener != null) {
                entriesListener.onEntryResent(uri, uri2, historyID, true);
            }
        }
    }
}
