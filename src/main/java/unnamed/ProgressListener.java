/*
 * Receives progress as a long value; the annotation marks calls as made on a worker thread.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface ProgressListener {

    @WorkerThread
    void onProgressUpdate(long progress);
}
