package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Listener of a screen that previews a captured file: it hears when a file was written and when
 * the preview has to be drawn again.
 */
public interface CaptureFileListener {

    /**
     * @param fileId       id of the file that was written
     * @param absolutePath where the file now is
     * @return true when the listener shows this file and took the update
     */
    @WorkerThread
    boolean onFileUpdated(@NonNull String fileId, @NonNull String absolutePath);

    /**
     * The preview has to be refreshed.
     */
    @WorkerThread
    void onPreviewRefresh();
}
