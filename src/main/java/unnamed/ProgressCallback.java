package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Callback notified of progress on a worker thread.
 */
public interface ProgressCallback {

    /**
     * Runs on a worker thread, so implementations must not touch views directly.
     */
    @WorkerThread
    void onProgress(long progress);
}
