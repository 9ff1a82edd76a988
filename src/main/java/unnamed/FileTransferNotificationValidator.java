/*
 * Decides whether an existing notification belongs to the given file transfer and should be
 * refreshed. On a positive answer it records the transfer in the file transfer manager's pending
 * map under that map's lock.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class FileTransferNotificationValidator implements IValidator {
    public final FileTransferInfo transferInfo;
    public final BaseChatNotification chat;

    public FileTransferNotificationValidator(FileTransferInfo transferInfo, BaseChatNotification chat) {
        this.transferInfo = transferInfo;
        this.chat = chat;
    }

    @Override
    public final boolean isValid(SimpleNotification notification) {
        FileTransferInfo transferInfo = this.transferInfo;
        BaseChatNotification chat = this.chat;

        // Junk peers reject every notification before any matching.
        if (JunkManager.isConversationJunk(transferInfo.getPeer())) {
            UiLog.debug("FileTransferManager", "dispatchFTNotification.createNotificationWithHistory", "Invalid notification! Junk peer=" + transferInfo.getPeer());
            return false;
        }

        // Default match: a push notification whose history ids include the chat's history id,
        // which must be non-null.
        boolean matchesHistory = notification instanceof BasePushNotification && chat.getHistoryId() != null
                && ((BasePushNotification) notification).containsHistoryId(chat.getHistoryId());

        if (notification instanceof FileTransferHistoryItem) {
            FileTransferHistoryItem fileTransferNotification = (FileTransferHistoryItem) notification;

            // A history item for another transfer id is rejected outright.
            if (fileTransferNotification.historyId != transferInfo.getId())
                return false;

            // For a history item with the same id, the match is redone: only a state change or an
            // always-refresh file type counts. Images and videos always refresh: their notification
            // shows a picture of the file (big picture style), which can arrive while the state
            // stays the same.
            matchesHistory = fileTransferNotification.transferInfo.getState() != transferInfo.getState()
                    || MediaTypeUtils.isImageType(transferInfo.getFileType())
                    || MediaTypeUtils.isVideoType(transferInfo.getFileType());
        }

        boolean valid;
        // A history entry ignores the earlier match: it needs the same transfer id and a different
        // state.
        if (notification instanceof FileTransferHistoryEntry) {
            FileTransferHistoryEntry fileTransferNotification = (FileTransferHistoryEntry) notification;
            valid = fileTransferNotification.transferInfo.getId() == transferInfo.getId()
                    && fileTransferNotification.transferInfo.getState() != transferInfo.getState();
        } else {
            valid = matchesHistory;
        }

        // Only accepted checks record the transfer; the lock guards the shared pending map.
        if (valid) {
            synchronized (FileTransferManager.pendingLock) {
                FileTransferManager.pendingTransfers.put(transferInfo.getId(), transferInfo);
            }
        }

        return valid;
    }
}
