package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Listener notified about progress updates.
 */
public interface ProgressListener3 {

    /**
     * Called when the progress is updated.
     *
     * @param progress Current progress
     * @param total    Total amount
     */
    @WorkerThread
    void onProgress(long progress, long total);
}
