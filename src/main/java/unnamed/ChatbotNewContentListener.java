/*
 * Callback told on a worker thread which setting key changed and whether locally.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface ChatbotNewContentListener {

    @WorkerThread
    void notifyChanged(@NonNull String settingKey, boolean localChange);
}
