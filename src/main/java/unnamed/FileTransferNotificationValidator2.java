/*
 * Decides whether a notification still belongs to a given file transfer by comparing ids.
 */
package unnamed;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.FileTransferInfo;
import com.calmetra.libs.notifications.SimpleNotification;
import com.calmetra.libs.notifications.callbacks.IValidator;

public final class FileTransferNotificationValidator2 implements IValidator {
    public final FileTransferInfo transferInfo;

    public FileTransferNotificationValidator2(FileTransferInfo transferInfo) {
        this.transferInfo = transferInfo;
    }

    @Override
    public boolean isValid(SimpleNotification notification) {
        FileSender fileSendManager = FileTransferManager.instance;
        // Transfer notifications match on historyId and state notifications on their own
        // transfer's id, both compared with this transfer's getId(); any other notification type
        // is invalid.
        if (notification instanceof FileTransferNotification) {
            return ((FileTransferNotification) notification).historyId == this.transferInfo.getId();
        } else if (notification instanceof FileTransferStateNotification) {
            return ((FileTransferStateNotification) notification).transferInfo.getId() == this.transferInfo.getId();
        }
        return false;
    }
}
