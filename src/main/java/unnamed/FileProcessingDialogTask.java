package unnamed;

/**
 * Runnable that shows or hides a file processing dialog on the callback's chat fragment. It reads
 * the fragment when it runs, not when it is built.
 */
public final class FileProcessingDialogTask implements Runnable {
    public final PhotoFromUriCallback callback;
    public final boolean show;
    public final Refreshable progressInfo;

    public FileProcessingDialogTask(PhotoFromUriCallback photoFromUriCallback, boolean z, ConfigUpdateParam configUpdateParam) {
        this.callback = photoFromUriCallback;
        this.show = z;
        this.progressInfo = configUpdateParam;
    }

    @Override
    public final void run() {
        EnrichedCallFragment chatController2 = this.callback.chatController;
        // Passing false hides the downloading-remote-resources dialog, and the progress info is
        // then ignored.
        if (this.show) {
            FileOperationHelper.showFileProcessingDialog(chatController2, this.progressInfo);
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(chatController2);
        }
    }
}
