package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;

import java.util.ArrayList;
import java.util.HashSet;

/** MMS file transfer listener that logs the events and forwards them to {@link ShareWithActionActivity}. */
public final class ShareWithMmsListener implements ResultAttachment {

    /**
     * Every event except the auto-accepted resize warning and the unused dismissal is handed to
     * this activity, so it must outlive the transfer it listens to.
     */
    public final ShareWithActionActivity activity;

    public ShareWithMmsListener(ShareWithActionActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirmation events reaching this MMS listener are reported as unsupported rather than
     * ignored silently.
     */
    @Override
    public void onError(@NonNull FileConfirmCallback event) {
        // These callbacks are not supported for MMS. They should never be invoked
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public void onStatusChanged(@NonNull FileOperationCallback request) {
        // These callbacks are not supported for MMS. They should never be invoked
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    /**
     * Intentionally empty: the dismissal callback is never invoked, so nothing waits on it from
     * this listener.
     */
    @Override
    public void onEnabledChanged(boolean canceledByUser, @NonNull Refreshable dismissCallback) {}

    /**
     * Logs the exceeded MMS size and forwards the event to the activity.
     *
     * @param maxSize the maximum size for a mms
     * @param result  callback of the pending operation
     */
    @Override
    public void onTimeout(long maxSize, @NonNull PendingOperationListener result) {
        // The limit is logged before forwarding so it is recorded even if the activity rejects the
        // transfer.
        LogHelper.debug(maxSize, "mms maxSize=", activity.logTag, "getMmsFileTransferListener.onResizeMaxExceeded");
        activity.onTimeout(maxSize, result);
    }

    /**
     * A resize warning is accepted right away for MMS; the user is never asked and the network
     * type is ignored.
     */
    @Override
    public void onProgressReported(long allowedSize, boolean isMobileNetwork, @NonNull ResizeWarningCallback onResult) {
        UiLog.debug(activity.logTag, "getMmsFileTransferListener.onResizeWarningExceed", "mms");
        onResult.onConfirm();
    }

    @Override
    public void onBatchUpdate(@NonNull HashSet resizableFiles,
                                     @NonNull ArrayList supportedSizes,
                                     @NonNull ResizeOptionCallback onResult) {
        UiLog.debug(activity.logTag, "getMmsFileTransferListener.onResizeOptionNeeded", "mms resizable=" + resizableFiles + " sizes=" + supportedSizes);
        activity.onBatchUpdate(resizableFiles, supportedSizes, onResult);
    }

    @Override
    public void onResultReceived(@NonNull TransferConfirmationHandler result) {
        UiLog.debug(activity.logTag, "getMmsFileTransferListener.onInvalidFilesSelected", "");
        activity.onResultReceived(result);
    }

    /**
     * Only a failed operation closes the sharing screen here; on success closing is left to the
     * other callbacks.
     */
    @Override
    public void onVisibleChanged(boolean success) {
        LogHelper.debug(success, "success=", activity.logTag, "getMmsFileTransferListener.onOperationFinish");
        if (!success) {
            activity.finishSharing(true);
        }
    }

    @Override
    public void onIdentityChanged(@NonNull SendResult result, @NonNull String fileNameOrError) {
        UiLog.debug(activity.logTag, "getMmsFileTransferListener.onSingleSendComplete", "sent mms result=" + result);
        activity.onIdentityChanged(result, fileNameOrError);
    }

    /**
     * Forwarded without logging, unlike the other events.
     */
    @Override
    public void onItemsLoaded(int conversationType, @NonNull ArrayList displayedItems, @NonNull TransferUriCallback listener) {
        activity.onItemsLoaded(conversationType, displayedItems, listener);
    }

}
