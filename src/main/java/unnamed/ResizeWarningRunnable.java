package unnamed;

import androidx.annotation.NonNull;

/**
 * Shows the file size warning dialog of a file operation on the UI thread.
 */
public final class ResizeWarningRunnable implements Runnable {
    @NonNull
    public final ConversationView view;
    public final long size;
    public final boolean isMultiFile;
    @NonNull
    public final FileConfirmCallback callback;

    public ResizeWarningRunnable(@NonNull ConversationView view, long size, boolean isMultiFile,
                                 @NonNull FileConfirmCallback callback) {
        this.view = view;
        this.size = size;
        this.isMultiFile = isMultiFile;
        this.callback = callback;
    }

    @Override
    public void run() {
        FileOperationHelper.showFileSizeWarningDialog(view, size, isMultiFile, callback);
    }
}
