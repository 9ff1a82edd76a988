/*
 * A Runnable whose enabled flag, fixed at construction, picks one of two FileOperationHelper calls
 * for the target fragment.
 */
package unnamed;

/**
 * Shows or hides the file processing dialog of a chat fragment.
 */
public final class ConditionalTask implements Runnable {
    public final BaseChatFragment target;
    public final boolean enabled;
    public final Refreshable callback;

    public ConditionalTask(BaseChatFragment target, boolean enabled, Refreshable callback) {
        this.target = target;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The callback is passed only when showing; a false flag calls
        // hideDownloadingRemoteResourcesDialog with the fragment alone.
        if (enabled) {
            FileOperationHelper.showFileProcessingDialog(target, callback);
        } else {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(target);
        }
    }
}
