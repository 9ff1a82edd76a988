package unnamed;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BroadcastAPI;

/**
 * Handles the result of revoking a file entry in a broadcast chat. It logs the id, the outcome and
 * the resend flag, then reports the outcome to the listener under a history id of type 2. Both the
 * listener and the file id must be non-null, since the listener is called without a check and the
 * id is unboxed.
 */
public final class RevokeFileCallback implements BroadcastAPI.RevokeCallback {
    public final Integer fileId;
    public final boolean resend;
    public final RevokeEntriesListener listener;
    public final URI senderUri;
    public final URI recipientUri;

    public RevokeFileCallback(Integer num, boolean z, RevokeEntriesListener revokeEntriesListener, URI uri, URI uri2) {
        this.fileId = num;
        this.resend = z;
        this.listener = revokeEntriesListener;
        this.senderUri = uri;
        this.recipientUri = uri2;
    }

    @Override
    public final void onRevoked(boolean z) {
        Integer num = this.fileId;
        UiLog.debug("RevokeOnlyManagerImpl", "revokeBroadcastChatEntries.revokeFile", "revoke file id=" + num + " revoke success=" + z + " resend=" + this.resend);
        this.listener.onEntryRevoked(this.senderUri, this.recipientUri, new HistoryID(2, num.intValue()), z);
    }
}
