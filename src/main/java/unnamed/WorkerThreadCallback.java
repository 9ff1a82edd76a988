/*
 * Callback for flag and progress changes, both meant to run on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface WorkerThreadCallback {
    @WorkerThread
    void onFlagChanged(boolean z);

    @WorkerThread
    void onProgressChanged(int i);
}
