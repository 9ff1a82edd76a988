/*
 * Forwards each of the three events of a file sharing operation to its MediaExchangeFragment by
 * posting a runnable to the fragment's UI thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class ShareFilesCallback implements ItemDataListener {

    public final MediaExchangeFragment fragment;

    public ShareFilesCallback(MediaExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataReceived(boolean shouldShow, @NonNull Refreshable itemUpdates) {
        DownloadingDialogRunnable runnable = new DownloadingDialogRunnable(this.fragment, shouldShow, itemUpdates);
        this.fragment.runOnUiThread(runnable);
    }

    @Override
    public final void onItemUpdated(@NonNull final FileConfirmCallback onHideEventCallback) {
        // The hide callback travels inside the runnable instead of being called here, so it runs
        // on the UI thread.
        TaskRunnable8 runnable = new TaskRunnable8(7, this, (DialogLifecycleAdapter) onHideEventCallback);
        this.fragment.runOnUiThread(runnable);
    }

    @Override
    public final void onListLoaded(@NonNull final List filePaths, final boolean success) {
        ResultForwardingFragment mediaExchangeFragment = this.fragment;
        UiLog.debug(mediaExchangeFragment.logTag, "shareFiles.onOperationFinish", "success=" + success + " filePaths=" + filePaths);
        // Both the success flag and the path list go to the runnable unchanged; nothing is checked
        // here.
        UriMapRunnable runnable = new UriMapRunnable(this, success, filePaths);
        mediaExchangeFragment.runOnUiThread(runnable);
    }
}
