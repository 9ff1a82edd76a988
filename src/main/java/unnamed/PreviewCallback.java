/*
 * Callback for a permission check and a completion signal, both marked to run on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface PreviewCallback {

    @WorkerThread
    boolean checkPermission(@NonNull String str, @NonNull String str2);

    @WorkerThread
    void onCompleted();
}
