/*
 * Worker-thread callbacks about a file, given by its path: one reports that the file was removed,
 * the other that its paused state changed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface FileStatusListener {
    @WorkerThread
    void onFileRemoved(@NonNull String filePath);

    @WorkerThread
    void onFileStatusChanged(@NonNull String filePath, boolean isPaused);
}
