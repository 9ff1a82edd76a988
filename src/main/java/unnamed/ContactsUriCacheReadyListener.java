/*
 * Single-method callback whose implementation is annotated to run on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface ContactsUriCacheReadyListener {

    @WorkerThread
    void runOnWorker();
}
