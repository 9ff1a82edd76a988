package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * Callback for receiving raw data from the backend.
 */
public interface RawDataListener {

    /**
     * Called when the base catalog request fails.
     */
    @WorkerThread
    void onBaseCatalogRequestFailed();

    /**
     * Called with the received raw data.
     */
    @WorkerThread
    void onResult(@Nullable ChatbotCatalog requester, byte[] data, boolean backendBusy);

}
