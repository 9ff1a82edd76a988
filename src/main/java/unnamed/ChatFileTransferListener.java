package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;

/**
 * File transfer events of a chat screen, handed on by its FileTransferBase controller
 * (FileTransferController, BroadcastFileTransferController).
 */
public interface ChatFileTransferListener {

    void onEventFileTransferAdded(@NonNull FileTransferInfo info);

    void onEventFileTransferChanged(@NonNull FileTransferInfo info);

    /**
     * An incoming file could not be accepted for lack of storage.
     */
    void onIncomingNotEnoughSpace(@NonNull FileTransferInfo info);
}
