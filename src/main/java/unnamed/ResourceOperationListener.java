/*
 * Worker-thread callbacks for one request: either the received bot list with its request id and
 * list type, or a failure with an error code.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.List;

public interface ResourceOperationListener {
    @WorkerThread
    void onItemsReceived(@NonNull List<Chatbot> bots, @NonNull String requestId, int listType);

    @WorkerThread
    void onRequestFailed(@Nullable String requestId, int error);
}
