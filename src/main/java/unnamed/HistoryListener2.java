package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.HistoryID;

/**
 * Callbacks for history entry changes, invoked on a worker thread.
 */
public interface HistoryListener2
{
    /**
     * Called once for each history entry that has just been added. It runs off the main thread, so
     * any UI work must be posted elsewhere.
     */
    @WorkerThread
    void onHistoryEntryAdded(@NonNull HistoryID historyId);

    /**
     * Called once for each history entry that has just been removed, again on a worker thread.
     */
    @WorkerThread
    void onHistoryEntryRemoved(@NonNull HistoryID historyId);
}
