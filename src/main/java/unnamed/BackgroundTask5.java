/*
 * Unit of work with no arguments or result, meant to run on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface BackgroundTask5 {
    @WorkerThread
    void execute();
}
