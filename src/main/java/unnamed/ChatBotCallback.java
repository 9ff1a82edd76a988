package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Callback notified on a worker thread with a received item or an error.
 */
public interface ChatBotCallback {

    @WorkerThread
    void onItemReceived(@NonNull Sticker responseJson);

    @WorkerThread
    void onError(@NonNull String errorMessage);
}
