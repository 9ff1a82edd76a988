/*
 * Relays background-file lookup events to the owning chat fragment. The dialog event is only
 * logged, found remote files are passed on with their confirmation callback, and a finished lookup
 * applies its first resource path as the chat background.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class FileDownloadCallback implements ItemDataListener {
   public final BaseChatFragment owner;

   public FileDownloadCallback(BaseChatFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onDataReceived(boolean showDownloadingDialog, @NonNull Refreshable refreshable) {
      LogHelper.debug(showDownloadingDialog, "showDownloadingDialog show=", this.owner.logTag, "getFileForBackground.showDownloadingDialog");
   }

   @Override
   public final void onItemUpdated(@NonNull FileConfirmCallback callback) {
      UiLog.debug(owner.logTag, "getFileForBackground.hasRemoteFiles", "hasRemoteFiles");
      owner.onRemoteFilesFound(callback);
   }

   @Override
   public final void onListLoaded(@NonNull List list, boolean success) {
      UiLog.debug(owner.logTag, "getFileForBackground.onOperationFinish", "onOperationFinish success=" + success + " filePaths=" + list);
      // Only a successful, non-empty result sets a background, read from the first element's
      // mResource; otherwise null is passed on.
      if (success && !ListUtils2.isNullOrEmpty(list)) {
         owner.handleChatBackground(((SimpleResourceObject) list.get(0)).mResource);
      } else {
         owner.handleChatBackground(null);
      }

   }
}
