package unnamed;

import androidx.annotation.WorkerThread;

/**
 * Work that must run off the main thread.
 */
public interface BackgroundTask6 {
    @WorkerThread
    void runInBackground();
}
