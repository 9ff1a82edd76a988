package unnamed;

import androidx.annotation.WorkerThread;

/**
 * The result is delivered on a worker thread, so callers must not touch views directly.
 */
public interface WorkerResultListener2 {

    @WorkerThread
    void onResult(boolean success);
}
