package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Callbacks invoked on a worker thread.
 */

public interface WorkerCallback4 {
    /**
     * Called on a worker thread when background work starts.
     */
    @WorkerThread void onBackgroundStart();

    /**
     * Called on a worker thread when background work stops.
     */
    @WorkerThread void onBackgroundStop();
}
