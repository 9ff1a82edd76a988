/*
 * Completion listener that removes one pending result from its owner's pendingResults set when
 * that result completes.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements StatusResult.CompletionListener {
    public final ConnectionInfo owner;
    public final BasePendingResult pendingResult;

    public PendingResultRemover(ConnectionInfo connectionInfo, BasePendingResult basePendingResult) {
        this.owner = connectionInfo;
        this.pendingResult = basePendingResult;
    }

    @Override
    public final void onComplete(Status status) {
        // The status is ignored, so removal happens whether the result succeeded, failed or was
        // cancelled.
        this.owner.pendingResults.remove(this.pendingResult);
    }
}
