/*
 * Gets the loaded Chatbot list or onEmpty, both marked to run on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface DataLoadListener {
    @WorkerThread
    void onLoaded(@NonNull List<Chatbot> items);

    @WorkerThread
    void onEmpty();
}
