/*
 * Callbacks on a worker thread that report a transfer's progress by its id and then deliver the
 * resulting Chatbot.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface AsyncResultCallback {
    @WorkerThread
    void onProgress(@NonNull String transferId, int progress);

    @WorkerThread
    void onComplete(@NonNull Chatbot chatbot);
}
