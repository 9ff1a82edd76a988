/*
 * Listener for an MMS send that never shows UI. The not-whitelisted and invalid-file prompts are
 * answered at once through their callback's refresh, and the resize warning through onDismiss. The
 * send-result and finish callbacks only log. onEnabledChanged does nothing, while onStatusChanged,
 * onError, onTimeout and onBatchUpdate each go to reportUnsupported.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;

public final class MmsFileTransferListener implements ResultAttachment {

    @Override
    public void onIdentityChanged(@NonNull SendResult sendResult, @NonNull String details) {
        UiLog.debug("LocationUtils", "getMmsFileTransferOperationListener.onSingleSendComplete", "sent mms result=" + sendResult);
    }

    @Override
    public void onVisibleChanged(boolean success) {
        LogHelper.debug(success, "sent mms success=", "LocationUtils", "getMmsFileTransferOperationListener.onOperationFinish");
    }

    @Override
    public void onItemsLoaded(int i, @NonNull ArrayList arrayList, @NonNull TransferUriCallback fileConfirmCallback) {
        UiLog.debug("LocationUtils", "getMmsFileTransferOperationListener.showNotWhitelistedTypeDialog", "");
        // Calling refresh straight away means the caller is not left waiting on a prompt that is
        // never shown.
        fileConfirmCallback.refresh();
    }

    @Override
    public void onProgressReported(long size, boolean flag, @NonNull ResizeWarningCallback resizeWarningCallback) {
        UiLog.debug("LocationUtils", "getMmsFileTransferOperationListener.onResizeWarningExceed", "");
        resizeWarningCallback.onDismiss();
    }

    /**
     * Both arguments are ignored and the callback is never invoked.
     */
    @Override
    public void onEnabledChanged(boolean show, @NonNull Refreshable fileSizeAdjustmentCallback) {
    }

    @Override
    public void onStatusChanged(@NonNull FileOperationCallback cancellationCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public void onError(@NonNull FileConfirmCallback resizeCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public void onTimeout(long size, @NonNull PendingOperationListener cancellationCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public void onBatchUpdate(@NonNull HashSet hashSet, @NonNull ArrayList arrayList, @NonNull ResizeOptionCallback onResolutionSetCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public void onResultReceived(@NonNull final TransferConfirmationHandler invalidFileCallback) {
        UiLog.debug("LocationUtils", "getMmsFileTransferOperationListener.onInvalidFilesSelected", "");
        // Handled like the not-whitelisted case: logged, then refreshed at once.
        invalidFileCallback.refresh();
    }
}
