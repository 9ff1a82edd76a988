package unnamed;

import java.util.HashSet;

/**
 * Events of the ongoing calls that the call actions screen follows: the set of calls, the pending
 * enriched sessions and the progress of their transfers.
 */
public interface CallActionsListener {
    void onCallSetChanged(HashSet<?> calls);

    void onPendingSessionsChanged();

    void onTransferProgress(long current, long total);

    void onDataProgress(long current, long total);
}
