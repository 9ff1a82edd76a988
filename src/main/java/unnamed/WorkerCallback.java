/*
 * Callback taking a count and a non-null string, meant for worker threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface WorkerCallback {

    @WorkerThread
    void onResult(int count, @NonNull String value);

}
