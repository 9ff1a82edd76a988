/*
 * Forwards item, list and data callbacks to the preview fragment, posting each handler with
 * runOnUiThread so it runs on the UI thread whatever thread made the call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class ShareFileListener implements ItemDataListener {

    public final MediaExchangePreviewFragment host;

    public ShareFileListener(MediaExchangePreviewFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onDataReceived(boolean isError, @NonNull Refreshable confParam) {
        // The parameter must be a ConfigUpdateParam, or the cast throws.
        host.runOnUiThread(new ShareRefreshRunnable(this, isError, (ConfigUpdateParam) confParam));
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback confirmCallback) {
        host.runOnUiThread(new TaskRunnable23(6, this, confirmCallback));
    }

    @Override
    public final void onListLoaded(@NonNull List list, boolean state) {
        ResultForwardingFragment fr = host;
        // Logs the outcome and the paths before posting.
        UiLog.debug(fr.logTag, "shareFile.onOperationFinish", "success=" + state + " filePaths=" + list);
        fr.runOnUiThread(new ListSelectionRunnable(this, state, list));
    }
}
