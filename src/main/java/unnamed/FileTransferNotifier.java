/*
 * Callback that finishes a file transfer notification once group chat info arrives. With info, it
 * sets the stored notification's content intent to the in-call intent built from that chat and
 * passes the notification to the app's notification controller. With null info, it reports an
 * assertion exception naming the transfer peer and posts nothing.
 */
package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.dortatra.wcl.FileTransferInfo;

public final class FileTransferNotifier implements ChatInfoListener {

    public FileTransferNotifier(FileTransferInfo data, BaseNotification builder) {
        transferInfo = data;
        notificationBuilder = builder;
    }

    @Override
    public final void onResult(GroupChatData data) {
        FileSender sender = FileTransferManager.instance;
        FileTransferInfo info = transferInfo;

        if (data == null) {
            UiLog.reportAssertException(new IllegalStateException("Failed to obtain GC info for " + info.getPeer()));
        } else {

            info.getId();
            Intent notificationIntent = NotificationUtils.getInCallIntent(data);
            BaseNotification notification = notificationBuilder;
            // This changes the notification object given to the constructor, not a copy.
            notification.contentIntent = notificationIntent;
            AppNotificationManager.getController().createNotification(notification);
        }
    }

    public final FileTransferInfo transferInfo;
    public final BaseNotification notificationBuilder;
}
