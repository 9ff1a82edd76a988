/*
 * Waits for a download to finish and reports to FileSender: the first downloaded path on success,
 * or a failed finish otherwise. Progress data is ignored, and item updates only hide the
 * confirmation dialog.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public final class FileDownloadListener implements ItemDataListener {
    public final FileSender manager;
    public final MimeType transfer;
    public final Uri uri;

    public FileDownloadListener(FileSender manager, MimeType transfer, Uri uri) {
        this.manager = manager;
        this.transfer = transfer;
        this.uri = uri;
    }

    @Override
    public final void onDataReceived(boolean anyRemaining, @NonNull Refreshable sv) {
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback callback) {
        ((DialogLifecycleAdapter) callback).onHide();
    }

    @Override
    public final void onListLoaded(@NonNull List filePaths, boolean success) {
        UiLog.debug("FileTransferManagerImpl", "downloadFile.onOperationFinish",
                "success=" + success + " filePaths=" + filePaths);
        FileSender sender = manager;
        // A success with an empty or null list counts as a failure; when several paths arrive,
        // only the first is used.
        if (success && !ListUtils2.isNullOrEmpty(filePaths)) {
            String resource = ((SimpleResourceObject) filePaths.get(0)).mResource;
            sender.onFileDownloaded(resource, transfer, uri);
        } else {
            sender.onDownloadFinished(false);
        }
    }
}
