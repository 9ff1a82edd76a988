/*
 * A Runnable that saves one file item to a target Uri.
 */
package unnamed;

import android.net.Uri;

public final class FileSendRunnable implements Runnable {
    public final FileSender fileSender;
    public final SaveFileItem saveFileItem;
    public final Uri uri;

    public FileSendRunnable(FileSender fileSender, SaveFileItem saveFileItem, Uri uri) {
        this.fileSender = fileSender;
        this.saveFileItem = saveFileItem;
        this.uri = uri;
    }

    @Override
    public final void run() {
        SaveFileItem item = this.saveFileItem;
        // The item's MIME string is wrapped in a MimeType before the file is saved from its
        // original path.
        MimeType mimeType = new MimeType(item.getMimeType());
        fileSender.saveFile(item.getOriginalPath(), mimeType, this.uri);
    }
}
