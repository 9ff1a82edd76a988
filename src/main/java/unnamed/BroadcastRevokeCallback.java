/*
 * Receives the result of revoking one broadcast message and passes it on: it logs it, reports it
 * to the handler's RevokeWithFallbackManager and to an optional ChatHistory, and, when the revoke
 * succeeded and resend was requested, resends the message over SMS on the stored SIM slot.
 * Everything it needs is captured in final fields by the constructor, so each instance handles one
 * message and one target.
 */
package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

import java.util.Collections;
import java.util.regex.Pattern;

public final class BroadcastRevokeCallback implements BroadcastAPI.RevokeCallback {
    public final BroadcastChatRevokeHandler chatRepository;
    public final Integer messageId;
    public final boolean resend;
    public final URI chatUri;
    public final URI targetUri;
    public final ChatHistory chatHistory;
    public final int slot;

    public BroadcastRevokeCallback(BroadcastChatRevokeHandler handler, Integer messageId, boolean resend, URI chatUri, URI targetUri, ChatHistory chatHistory, int slot) {
        this.chatRepository = handler;
        this.messageId = messageId;
        this.resend = resend;
        this.chatUri = chatUri;
        this.targetUri = targetUri;
        this.chatHistory = chatHistory;
        this.slot = slot;
    }

    @Override
    public final void onRevoked(boolean success) {
        BroadcastChatRevokeHandler handler = this.chatRepository;
        Integer messageId = this.messageId;
        String idText = String.valueOf(messageId);
        boolean resend = this.resend;
        UiLog.debug("BroadcastChatRevokeHandler", "revokeBroadcastChatEntriesInternal.revokeMessage", "revoke message id=" + idText + " revoke success=" + success + " resend=" + resend);
        // The history id pairs a fixed first value of 1 with the message id; a null messageId
        // would throw here on intValue.
        HistoryID historyID = new HistoryID(1, messageId.intValue());
        RevokeWithFallbackManager revokeWithFallbackManager = handler.callback;
        URI chatUri = this.chatUri;
        URI targetUri = this.targetUri;
        revokeWithFallbackManager.notifyRevoked(chatUri, targetUri, historyID, success);
        ChatHistory chatHistory = this.chatHistory;
        if (chatHistory != null) {
            chatHistory.onEntryRevoked(chatUri, targetUri, historyID, success);
        }
        if (success) {
            if (resend) {
                // Resend path: the target URI is rewritten to the SMS schema and tagged with
                // this.slot, then passed to the broadcast API as a one-element set. Resent is
                // reported as true straight after resendMessage returns, without a result from it.
                URI smsUri = UriUtils.convertToUriWithSchema(targetUri, URI.Schema.SCHEMA_SMS);
                Pattern pattern = SimCardUtils.slotIdPattern;
                URI slotUri = URI.Builder.setSlotParameter(smsUri, this.slot);
                FeatureGate2.broadcastApi().resendMessage(messageId, Collections.singleton(slotUri));
                revokeWithFallbackManager.notifyResent(chatUri, targetUri, historyID, true);
                if (chatHistory != null) {
                    chatHistory.onEntryResent(chatUri, targetUri, historyID, true);
                }
            }
        }
    }
}
