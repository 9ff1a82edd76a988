/*
 * Receives loaded media items with a load type, and data-change signals, on worker threads.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface MediaListCallbacks {
    @WorkerThread
    void onItemsLoaded(@NonNull List<MediaItem> items, int loadType);

    @WorkerThread
    void onDataChanged();
}
