package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Callbacks for group chat data during conversation sync.
 */
public interface SyncCallback {
    /**
     * Called from a background thread to handle group chat data.
     *
     * @param groupChat The conversation details.
     */
    @WorkerThread
    void onWorkerData(@NonNull GroupParticipant groupChat);

    /**
     * Called when conversations sync is finished.
     *
     * @param groupChat The conversation details.
     */
    void onSyncComplete(GroupChatData groupChat);
}
