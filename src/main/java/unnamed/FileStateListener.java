package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Listener notified with file ids on a worker thread.
 */
public interface FileStateListener {

    /**
     * Called on a worker thread; UI work must be posted to the main thread.
     */
    @WorkerThread
    void onFileStarted(@NonNull String fileID);

    @WorkerThread
    void onFileFinished(@NonNull String fileID);
}
