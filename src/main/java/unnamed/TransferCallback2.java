/*
 * Worker-thread callbacks for a transfer's start and its result, both keyed by transfer id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface TransferCallback2 {
    @WorkerThread
    void onTransferStarted(@NonNull String transferId);

    @WorkerThread
    void onTransferResult(@NonNull String transferId, @NonNull Chatbot chatbot);
}
