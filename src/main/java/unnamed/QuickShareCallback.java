package unnamed;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of turning a picked or captured file into a composer attachment; called on
 * worker threads.
 */
public interface QuickShareCallback {

    /** The attachment is ready to be shown or sent. */
    void onAttachmentSelected(@NonNull AttachmentItem attachment);

    /** The file is remote and needs confirmation before it is downloaded. */
    void onFileConfirmed(@NonNull DialogLifecycleAdapter dialog);

    /** Downloading the remote file started (true) or ended (false). */
    void onDownloadingChanged(boolean state, @NonNull ConfigUpdateParam uploadParams);
}
