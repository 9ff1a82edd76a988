package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Background work callback; implementations must not touch views directly.
 */
public interface ControlStateListener {
    /**
     * Called on a worker thread
     */
    @WorkerThread
    void runInBackground();
}
