/*
 * Callbacks for a contact group's sync status, both expected on a worker thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

public interface SyncStateListener {
    @WorkerThread
    void onSyncChanged(boolean synced, @NonNull ContactGroup group);

    @WorkerThread
    void onSyncFinished(@NonNull ContactGroup group);
}
