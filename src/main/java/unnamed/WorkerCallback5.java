/*
 * Callback with one method that is annotated to run on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface WorkerCallback5 {
    @WorkerThread
    void onWorkFinished();
}
