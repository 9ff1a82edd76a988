package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Revoke callback for one broadcast chat message; it reports the outcome and, on success, can
 * resend the message by SMS.
 */
public final class BroadcastMessageRevokeCallback implements BroadcastAPI.RevokeCallback {
    public final BroadcastChatRevokeHandler handler;
    public final Integer messageId;
    public final boolean resend;
    public final URI senderUri;
    public final URI recipientUri;
    public final RevokeEntriesListener listener;
    public final int slotId;

    public BroadcastMessageRevokeCallback(BroadcastChatRevokeHandler handler, Integer messageId, boolean resend, URI senderUri, URI recipientUri, RevokeEntriesListener listener, int slotId) {
        this.handler = handler;
        this.messageId = messageId;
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
        Integer id = this.messageId;
        String idText = String.valueOf(id);
        boolean shouldResend = this.resend;
        UiLog.debug("BroadcastChatRevokeHandler", "revokeBroadcastChatEntriesInternal.revokeMessage", "revoke message id=" + idText + " revoke success=" + z + " resend=" + shouldResend);
        // 1 is the entry type for chat messages, paired here with the message id.
        HistoryID historyID = new HistoryID(1, id.intValue());
        RevokeWithFallbackManager notifier = revokeHandler.callback;
        URI uri = this.senderUri;
        URI uri2 = this.recipientUri;
        // The shared revoke listener is always told, whether or not the revoke succeeded.
        notifier.notifyRevoked(uri, uri2, historyID, z);
        RevokeEntriesListener entriesListener = this.listener;
        // The per-request listener is optional, so it is told only when present.
        if (entriesListener != null) {
            entriesListener.onEntryRevoked(uri, uri2, historyID, z);
        }
        // A resend happens only after a successful revoke and only when one was asked for.
        if (z && shouldResend) {
            // The recipient is switched to the SMS schema, then tagged with the SIM slot so the
            // resend goes out on the same slot.
            URI convertToUriWithSchema = UriUtils.convertToUriWithSchema(uri2, URI.Schema.SCHEMA_SMS);
            Pattern pattern = SimCardUtils.slotIdPattern;
            URI setSlotParameter = URI.Builder.setSlotParameter(convertToUriWithSchema, this.slotId);
            FeatureGate2.broadcastApi().resendMessage(id, Collections.singleton(setSlotParameter));
            revokeHandler.callback.notifyResent(uri, uri2, historyID, true);
            if (entriesListener != null) {
                entriesListener.onEntryResent(uri, uri2, historyID, true);
            }
        }
    }
}
