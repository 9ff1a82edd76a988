/*
 * Base for a file transfer bound to one URI. Subclasses implement start, stop and progress
 * updates, and report changes through notifyTransferChanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

public abstract class FileTransferBase {
    public ChatFileTransferListener listener;
    public String tag;
    public final URI uri;

    public FileTransferBase(URI uri, ChatFileTransferListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public final void notifyTransferChanged(@NonNull FileTransferInfo fileTransferInfo) {
        ChatFileTransferListener listener = this.listener;
        // The listener can be replaced or cleared after construction. With none set, the change is
        // only logged under tag and then dropped.
        if (listener == null) {
            UiLog.debug(this.tag, "notifyFileTransferChanged", "Missing listener");
        } else {
            listener.onEventFileTransferChanged(fileTransferInfo);
        }
    }

    public abstract void start();

    public abstract void stop();

    public abstract void updateProgress(int i);
}
