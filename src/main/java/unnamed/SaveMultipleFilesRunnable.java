package unnamed;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.dortatra.wcl.COMLibApp;

import java.util.List;

/**
 * Deferred save of several file items into the folder the user picked: each item gets a new
 * document of its name and MIME type in that folder and is copied there.
 */
public final class SaveMultipleFilesRunnable implements Runnable {
    public final FileSender fileSender;
    public final Uri destinationFolderUri;
    public final List<SaveFileItem> fileItems;

    public SaveMultipleFilesRunnable(FileSender fileSender, Uri destinationFolderUri, List<SaveFileItem> fileItems) {
        this.fileSender = fileSender;
        this.destinationFolderUri = destinationFolderUri;
        this.fileItems = fileItems;
    }

    @Override
    public final void run() {
        DocumentFile folder = DocumentFile.fromTreeUri(COMLibApp.getContext(), destinationFolderUri);
        if (folder == null) {
            UiLog.error("FileTransferManagerImpl", "saveMultipleFiles", "Invalid folder uri=" + destinationFolderUri);
            return;
        }
        for (SaveFileItem item : fileItems) {
            DocumentFile document = folder.createFile(item.getMimeType(), item.getFileName());
            // An item whose document cannot be created is skipped; the others are still saved.
            if (document == null) {
                UiLog.error("FileTransferManagerImpl", "saveMultipleFiles", "Unable to create file=" + item.getFileName());
                continue;
            }
            fileSender.saveFile(item.getOriginalPath(), new MimeType(item.getMimeType()), document.getUri());
        }
    }
}
