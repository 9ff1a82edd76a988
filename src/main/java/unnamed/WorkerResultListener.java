/*
 * Callback interface receiving a boolean result, annotated for worker-thread delivery.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface WorkerResultListener {
    @WorkerThread
    void onResult(boolean result);
}
