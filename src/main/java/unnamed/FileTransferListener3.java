package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;

/**
 * A listener interface for receiving file transfer updates
 */
public interface FileTransferListener3 {
    /**
     * Invoked when a file transfer is added
     *
     * @param info The file transfer
     */
    void onEventFileTransferAdded(FileTransferInfo info);

    /**
     * Invoked when a file transfer changes
     *
     * @param info The file transfer
     */
    void onEventFileTransferChanged(@NonNull FileTransferInfo info);

    /**
     * Invoked when a file transfer is removed
     *
     * @param info The file transfer
     */
    void onEventFileTransferRemoved(@NonNull FileTransferInfo info);
}
