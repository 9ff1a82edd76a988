package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * Callback for receiving raw data from the backend.
 */
public interface RawDataListener {

    /**
     * Called when loading starts.
     */
    @WorkerThread
    void onStart();

    /**
     * Called with the received raw data.
     */
    @WorkerThread
    void onResult(@Nullable BaseCatalog requester, byte[] data, boolean backendBusy);

}
