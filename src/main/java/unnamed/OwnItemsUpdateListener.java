/*
 * Worker-thread callback that receives a single success flag for a result.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface OwnItemsUpdateListener {

    @WorkerThread
    void onResult(boolean success);
}
