/*
 * Forwards file fetch events for a settings fragment. The downloading-dialog flag is only logged,
 * and a remote-files notice opens a download confirmation dialog on the UI thread. A finished load
 * hands its success flag and paths to a BackgroundUpdateTask on the UI thread. The operation code
 * is fixed at 1 and appears only in the log.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class DefaultBackgroundFileCallback implements ItemDataListener {
    public final SettingsListFragment owner;
    public final int operation;

    public DefaultBackgroundFileCallback(SettingsListFragment wmcAdapteeFragment) {
        this.owner = wmcAdapteeFragment;
        this.operation = 1;
    }

    @Override
    public final void onDataReceived(boolean show, @NonNull final Refreshable preloader) {
        LogHelper.debug(show, "getFile.showDownloadingDialog show=", this.owner.logTag, "getFileForBackground.showDownloadingDialog");
    }

    @Override
    public final void onItemUpdated(@NonNull final FileConfirmCallback confirmCallback) {
        ResultForwardingFragment wmcFragment = this.owner;
        UiLog.debug(wmcFragment.logTag, "getFileForBackground.hasRemoteFiles", "getFile.hasRemoteFiles");
        // The confirm callback is cast to DialogLifecycleAdapter, so any other implementation
        // throws ClassCastException when the runnable runs.
        wmcFragment.runOnUiThread(() -> FileOperationHelper.showDownloadConfirmationDialog(this.owner, (DialogLifecycleAdapter) confirmCallback));
    }

    @Override
    public final void onListLoaded(@NonNull final List filePaths, final boolean result) {
        ResultForwardingFragment wmcFragment = this.owner;
        UiLog.debug(wmcFragment.logTag, "getFileForBackground.onOperationFinish", "getFile.onOperationFinish operation=" + this.operation + " success=" + result + " filePaths=" + filePaths);
        wmcFragment.runOnUiThread(new BackgroundUpdateTask(this, result, filePaths));
    }
}
