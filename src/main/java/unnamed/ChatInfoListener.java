/*
 * Callback receiving group chat data, possibly null, on a worker thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

public interface ChatInfoListener {
    @WorkerThread
    void onResult(@Nullable GroupChatData groupChatData);
}
