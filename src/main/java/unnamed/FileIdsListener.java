package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.Set;

/**
 * File list listeners.
 */
public interface FileIdsListener {

    /**
     * Called when fileIds changes.
     * <br><br>
     * <b>Note</b>: this method is executed in a worker thread. Additional concurrency control
     * mechanisms should be implemented when using the given lists.
     *
     * @param addedIds   The list of added file ids.
     * @param removedIds The list of removed file ids.
     * @param alteredIds The list of corrections of file ids.
     */
    @WorkerThread
    void onFileIdsChanged(@NonNull Set<Long> addedIds, @NonNull Set<Long> removedIds, @NonNull Set<Long> alteredIds);
}
