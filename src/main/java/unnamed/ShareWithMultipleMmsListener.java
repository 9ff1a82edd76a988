/*
 * Receives file transfer events for a multiple-item MMS share and routes them to the
 * ShareWithActionActivity, logging several of them under the activity's log tag. Four callbacks
 * hand their arguments to the activity's method of the same name. The resize warning is confirmed
 * at once, two callbacks report the call as unsupported, two do nothing, and an operation that
 * finishes without success ends the share.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class ShareWithMultipleMmsListener implements ResultAttachment {
    public final ShareWithActionActivity activity;

    public ShareWithMultipleMmsListener(ShareWithActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressReported(long j, boolean z, @NonNull ResizeWarningCallback resizeWarningCallback) {
        ShareWithActionActivity shareWithActionActivity = this.activity;
        UiLog.debug(shareWithActionActivity.logTag, "getMultipleMmsFileTransferListener.onResizeWarningExceed", "mms");
        // The warning is confirmed without asking the user, so the MMS transfer goes on past a
        // resize warning.
        resizeWarningCallback.onConfirm();
    }

    @Override
    public final void onError(@NonNull FileConfirmCallback fileConfirmCallback) {
        // Reaching this callback while sharing by MMS is reported as unsupported rather than
        // handled.
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public final void onResultReceived(@NonNull TransferConfirmationHandler transferConfirmationHandler) {
        ShareWithActionActivity shareWithActionActivity = this.activity;
        UiLog.debug(shareWithActionActivity.logTag, "getMultipleMmsFileTransferListener.onInvalidFilesSelected", "");
        shareWithActionActivity.onResultReceived(transferConfirmationHandler);
    }

    @Override
    public final void onStatusChanged(@NonNull FileOperationCallback unsupportedRequest) {
        // Treated the same way as onError: reported, with nothing passed to the activity.
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public final void onTimeout(long j, @NonNull PendingOperationListener pendingOperationListener) {
        ShareWithActionActivity shareWithActionActivity = this.activity;
        LogHelper.debug(j, "mms maxSize=", shareWithActionActivity.logTag, "getMultipleMmsFileTransferListener.onResizeMaxExceeded");
        shareWithActionActivity.onTimeout(j, pendingOperationListener);
    }

    @Override
    public final void onBatchUpdate(@NonNull HashSet hashSet, @NonNull ArrayList arrayList, @NonNull ResizeOptionCallback resizeOptionCallback) {
        ShareWithActionActivity shareWithActionActivity = this.activity;
        // The log line includes the resizable set and the size list, so both inputs of the resize
        // choice can be traced.
        UiLog.debug(shareWithActionActivity.logTag, "getMultipleMmsFileTransferListener.onResizeOptionNeeded", "mms resizable=" + hashSet + " sizes=" + arrayList);
        shareWithActionActivity.onBatchUpdate(hashSet, arrayList, resizeOptionCallback);
    }

    @Override
    public final void onItemsLoaded(int i, @NonNull ArrayList arrayList, @NonNull TransferUriCallback sharedItemsCallback) {
        // Unlike the neighbouring callbacks, this one forwards without logging.
        activity.onItemsLoaded(i, arrayList, sharedItemsCallback);
    }

    /**
     * The enabled flag and the Refreshable are ignored here.
     */
    @Override
    public final void onEnabledChanged(boolean z, @NonNull Refreshable refreshable) {
    }

    @Override
    public final void onVisibleChanged(boolean z) {
        ShareWithActionActivity shareWithActionActivity = this.activity;
        LogHelper.debug(z, "success=", shareWithActionActivity.logTag, "getMultipleMmsFileTransferListener.onOperationFinish");
        // A true flag means success and leaves the activity running; only false calls
        // finishSharing(true).
        if (z) {
            return;
        }
        shareWithActionActivity.finishSharing(true);
    }

    /**
     * The send result and tag are ignored.
     */
    @Override
    public final void onIdentityChanged(@NonNull SendResult sendResult, @NonNull String tag) {
    }
}
