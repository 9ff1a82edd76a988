/*
 * Worker-thread callbacks for store data: one receives a list of chatbot store items with an item
 * id, the other receives a new status value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface StoreItemsListener {
    @WorkerThread
    void onItemsReceived(@NonNull List<Chatbot> storeItems, int storeItemId);

    @WorkerThread
    void onStatusChanged(int newStatus);
}
