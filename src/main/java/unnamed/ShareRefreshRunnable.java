package unnamed;

/**
 * UI-thread step of a preview share whose files are still being fetched: shows the file
 * processing dialog (with the progress source it can refresh from) while the download runs, and
 * hides the downloading dialog once it is over.
 */
public final class ShareRefreshRunnable implements Runnable {
    public final ShareFileListener listener;
    public final boolean show;
    public final ConfigUpdateParam progress;

    public ShareRefreshRunnable(ShareFileListener listener, boolean show, ConfigUpdateParam progress) {
        this.listener = listener;
        this.show = show;
        this.progress = progress;
    }

    @Override
    public final void run() {
        MediaExchangePreviewFragment fragment = this.listener.host;
        if (this.show) {
            FileOperationHelper.showFileProcessingDialog(fragment, this.progress);
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment);
        }
    }
}
