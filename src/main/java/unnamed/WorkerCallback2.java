/*
 * Callback annotated for a worker thread, receiving a result code and a non-null string.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface WorkerCallback2
{
    @WorkerThread
    void onResult(final int resultCode, @NonNull final String value);
}
