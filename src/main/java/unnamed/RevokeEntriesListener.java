/*
 * Chat history listener that counts revoke events and fires the completion callback once the count
 * reaches the expected number. Delete and resend events are ignored, and the owner supplies only
 * the log tag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

public final class RevokeEntriesListener implements ChatHistory {
    public final RevokeEntriesTask owner;
    public final int expectedCount;
    public final RevokeState.OnCompleteCallback callback;
    /**
     * Counts every revoke event, whether it succeeded or not.
     */
    public int revokedCount;

    public RevokeEntriesListener(RevokeEntriesTask owner, int expectedCount, RevokeState.OnCompleteCallback callback) {
        super();
        this.owner = owner;
        this.expectedCount = expectedCount;
        this.callback = callback;
        this.revokedCount = 0;
    }

    @Override
    public final void onEntryDeleted(@NonNull URI chatUri, @NonNull HistoryID historyId, boolean success) {
    }

    @Override
    public final void onEntryRevoked(@NonNull URI chatUri, @Nullable URI participantUri, @NonNull HistoryID historyId, boolean success) {
        String tag = this.owner.logTag;
        UiLog.debug(tag, "revokeEntries.onEntryRevoked", "historyID=" + historyId + " chatUri=" + chatUri + " participantUri=" + participantUri + "success=" + success);
        // The success flag is only logged, so failed revokes also count toward completion.
        ++this.revokedCount;
        // With >=, an expectedCount of 0 or less completes on the first event. Every event after
        // the threshold calls onComplete again.
        if (this.revokedCount >= this.expectedCount) {
            RevokeState.OnCompleteCallback callback = this.callback;
            // With a null callback the count still advances, but nothing is notified.
            if(callback != null) {
                callback.onComplete();
            }
        }
    }

    @Override
    public final void onEntryResent(@NonNull URI chatUri, @Nullable URI participantUri, @NonNull HistoryID historyId, boolean success) {
    }
}
