/*
 * Unit of work whose single method is meant to run on a worker thread, as its annotation marks.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface WorkerTask {
    @WorkerThread
    void runInBackground();
}
