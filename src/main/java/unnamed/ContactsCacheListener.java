/*
 * Callback invoked on a worker thread once the contacts cache has loaded.
 */
package unnamed;

import androidx.annotation.WorkerThread;

public interface ContactsCacheListener {
    @WorkerThread
    void onCacheLoaded();
}
