/*
 * Callback for a file event: an int event code and a non-null path, delivered on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface FileEventListener
{
    /**
     * Notifies a file event.
     */
    @WorkerThread
    void onFileEvent(int event, @NonNull String path);
}
