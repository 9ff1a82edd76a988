package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;

/**
 * Defines the history load callback.
 */
public interface HistoryLoadCallback {

    /**
     * Notifies with the history load results.
     *
     * @param action the query action
     * @param position resulted entries position
     * @param token resulted load token
     * @param result loaded results
     */
    @WorkerThread
    public void onResultsReady(
            @NonNull String action,
            int position,
            int token,
            @NonNull ArrayList result);
}
