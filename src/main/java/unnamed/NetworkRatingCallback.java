/*
 * Callback receiving a possibly null Serializable result, marked to be invoked on a worker thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Serializable;

public interface  NetworkRatingCallback<T> {
    @WorkerThread
    void onResult(@Nullable Serializable result);
}
