/*
 * Receives a non-null ChatMessage2 result, annotated for delivery on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface StoreItemChangeListener {

    @WorkerThread
    void onResult(@NonNull ChatMessage2 m);
}
