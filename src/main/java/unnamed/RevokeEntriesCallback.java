/*
 * ChatHistory callback used after revoking entries: resend and delete results are ignored, while a
 * revoke result is logged under the MessageRevoker's tag and then signals the completion callback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

public final class RevokeEntriesCallback implements ChatHistory {
    public final MessageRevoker logContext;
    public final RevokeState.OnCompleteCallback callback;

    public RevokeEntriesCallback(MessageRevoker logContext, RevokeState.OnCompleteCallback callback) {
        this.logContext = logContext;
        this.callback = callback;
    }

    @Override
    public final void onEntryResent(@NonNull URI uri, @Nullable URI otherUri, @NonNull HistoryID historyId, boolean success) {
    }

    @Override
    public final void onEntryDeleted(@NonNull URI uri, @NonNull HistoryID historyId, boolean success) {
    }

    @Override
    public final void onEntryRevoked(@NonNull URI uri, @Nullable URI otherUri, @NonNull HistoryID historyId, boolean success) {
        String tag = this.logContext.logTag;
        LogHelper.debug(success, new StringBuilder(" uri=").append(uri).append(" historyID=").append(historyId).append(" success="), tag, "revokeEntries.onEntryRevoked");
        // The completion callback runs on every revoke result, success or failure, and is
        // optional: a null callback is skipped.
        if (this.callback != null) {
            this.callback.onComplete();
        }

    }
}
