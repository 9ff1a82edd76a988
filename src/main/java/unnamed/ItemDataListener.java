package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

/**
 * Listener notified when items are loaded or updated and when data is received.
 * All the methods are called on a worker thread.
 */
public interface ItemDataListener {
    /**
     * @param items                  the loaded items
     * @param keepExistingDataOnList true if current list should be kept, false if it should be reset
     */
    @WorkerThread
    void onListLoaded( @NonNull List items, boolean keepExistingDataOnList );

    /**
     * @param item the updated item
     */
    @WorkerThread
    void onItemUpdated( @NonNull FileConfirmCallback item );

    /**
     * @param fromCache        true if the data is from cache
     * @param retrievedRequest request that retrieved the data
     */
    @WorkerThread
    void onDataReceived( boolean fromCache, @NonNull Refreshable retrievedRequest );
}
