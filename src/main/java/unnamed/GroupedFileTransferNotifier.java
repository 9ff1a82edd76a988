/*
 * Waits for group chat data, then sets the prepared notification's content intent to the in-call
 * intent built from that chat and posts the notification through the app's notification
 * controller.
 */
package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.FileTransferInfo;

public final class GroupedFileTransferNotifier implements ChatInfoListener {
    public final BaseNotification notification;
    public final FileTransferInfo transferInfo;

    public GroupedFileTransferNotifier(FileTransferInfo fileTransferInfo, ResponseCode fileTransferErrorNotification) {
        this.transferInfo = fileTransferInfo;
        this.notification = fileTransferErrorNotification;
    }

    @Override
    public final void onResult(GroupChatData groupChatData) {
        FileSender fileSender = FileTransferManager.instance;
        this.transferInfo.getId();
        Intent inCallIntent = NotificationUtils.getInCallIntent(groupChatData);
        BaseNotification baseNotification = this.notification;
        // The same notification object is changed and then posted, so a second result would
        // overwrite its intent and post it again.
        baseNotification.contentIntent = inCallIntent;
        AppNotificationManager.getController().createNotification(baseNotification);
    }
}
