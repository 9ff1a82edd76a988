/*
 * Waits for group chat data for one file transfer, then builds and posts a notification for it. A
 * null result only logs an error. Otherwise the handler fills a FileTransferHistoryEntry with the
 * text, icon, intent, sound, recipients and an optional thumbnail picture. It then passes that
 * entry, with the download flag and callback captured at construction, to
 * FileTransferManager.postNotification.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.List;

public final class GroupChatFileTransferNotifier implements ChatInfoListener {
  public final FileTransferInfo transferInfo;
  public final List recipients;
  public final String tickerText;
  public final String contentText;
  public final boolean allowDownload;
  public final NotificationHandler callback;

  public GroupChatFileTransferNotifier(NotificationHandler callback, FileTransferInfo transferInfo, String tickerText, String contentText, List recipients, boolean allowDownload) {
    this.transferInfo = transferInfo;
    this.recipients = recipients;
    this.tickerText = tickerText;
    this.contentText = contentText;
    this.allowDownload = allowDownload;
    this.callback = callback;
  }

  @Override
  public final void onResult(GroupChatData groupChatData) {
    FileSender fileSender = FileTransferManager.instance;
    if (groupChatData == null) {
      UiLog.error("FileTransferManager", "showFileTransferNotification.getGroupChatInfo", "Invalid group chat info!");
    } else {
      FileTransferInfo transferInfo = this.transferInfo;
      UiLog.debug("FileTransferManager", "showGroupChatFileTransferNotification", new StringBuilder().append("from=").append(transferInfo.getFrom()).toString());

      transferInfo.getId();
      Intent intent = NotificationUtils.getInCallIntent(groupChatData);
      FileTransferHistoryEntry notificationInfo = new FileTransferHistoryEntry(NotificationUtils.getUriHash(transferInfo.getPeer()), groupChatData, transferInfo);

      // The text and ticker are set together or not at all: if either string is empty, the entry
      // keeps whatever defaults it has for both.
      if (!tickerText.isEmpty() && !contentText.isEmpty()) {
        notificationInfo.setText(contentText);
        notificationInfo.setTicker(tickerText);
      }

      // The conversation URI is the sender's address, while the hash above is built from the peer.
      notificationInfo.conversationUri = transferInfo.getFrom();

      // The small icon comes from a theme attribute resolved through AttributeManager, not from a
      // fixed drawable.
      notificationInfo.setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationNewMessageIcon));
      notificationInfo.contentIntent = intent;
      notificationInfo.sound = NotificationUtils.getNotificationSoundType();
      notificationInfo.quickReplies = recipients;

      // A big picture is attached only when MMS notifications are enabled and the thumbnail path
      // resolves and decodes; a failed decode leaves the plain notification style.
      if (NotificationUtils.isMmsNotificationEnabled()) {
        String fullPath = FileStore.fullpath(transferInfo.getThumbnailPath());
        Bitmap bitmap = fullPath != null ? BitmapFactory.decodeFile(fullPath) : null;

        if (bitmap != null) {
          notificationInfo.setBigPictureStyle(bitmap);
        }
      }

      com.lanretix.android.cmail.notifications.ChatNotificationUtils.setupNotificationActions(notificationInfo);

      // The finished entry is handed over only after the notification actions are set up.
      FileTransferManager.postNotification(transferInfo, notificationInfo, allowDownload, callback);
    }
  }
}
