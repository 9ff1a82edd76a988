/*
 * A worker-thread callback that reports an error code for a file path, or whether deleting or
 * saving a file succeeded.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface VCardActionCallback {
    @WorkerThread
    void onError(int errorCode, @NonNull String filePath);

    @WorkerThread
    void onFileDeleted(@NonNull String filePath, boolean success);

    @WorkerThread
    void onFileSaved(@NonNull String filePath, boolean success);
}
