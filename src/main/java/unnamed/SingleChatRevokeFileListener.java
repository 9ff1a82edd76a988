/*
 * Answers the file transfer prompts raised while a revoked single-chat file is resent, without
 * involving the user. Some callbacks are settled at once by confirming or refreshing the callback
 * passed in, and three others are reported as unsupported. When a send completes, the owner is
 * told through notifyRevokeResendOperation, with the contact and history id captured at
 * construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * File transfer operation listener used when resending a file of a single chat revoke.
 */
public final class SingleChatRevokeFileListener implements ResultAttachment {

    public final RevokeHandler owner;
    public final URI contact;
    public final HistoryID historyId;
    /**
     * Always null: the constructor never assigns another value, and it is passed as-is to the
     * owner.
     */
    public final ChatHistory listener;

    /** Constructor. */
    public SingleChatRevokeFileListener(RevokeHandler owner, URI contact, HistoryID historyID) {
        this.owner = owner;
        this.contact = contact;
        this.historyId = historyID;
        this.listener = null;
    }

    @Override
    public final void onEnabledChanged(boolean unused, @NonNull Refreshable l) {
    }

    @Override
    public final void onStatusChanged(@NonNull FileOperationCallback l) {
        SettingsChangeCallbacks.reportUnsupported("onSimSlotRequest. This operation should not occur in this context");
    }

    @Override
    public final void onTimeout(long limit, @NonNull PendingOperationListener l) {
        SettingsChangeCallbacks.reportUnsupported("onResizeMaxExceeded. This operation should not occur in this context");
    }

    @Override
    public final void onProgressReported(long limit, boolean unused, @NonNull ResizeWarningCallback l) {
        UiLog.debug("SingleChatRevokeHandler", "getFileTransferOperationListener.onResizeWarningExceed", "");
        // Confirms at once so the resend continues past the warning.
        l.onConfirm();
    }

    @Override
    public final void onResultReceived(@NonNull TransferConfirmationHandler l) {
        UiLog.debug("SingleChatRevokeHandler", "getFileTransferOperationListener.onInvalidFilesSelected", "");
        // Refreshes the given callback instead of asking the user.
        l.refresh();
    }

    @Override
    public final void onItemsLoaded(int unused, @NonNull ArrayList list, @NonNull TransferUriCallback l) {
        UiLog.debug("SingleChatRevokeHandler", "getFileTransferOperationListener.showNotWhitelistedTypeDialog", "");
        l.refresh();
    }

    @Override
    public final void onBatchUpdate(@NonNull HashSet unused, @NonNull ArrayList unused2, @NonNull ResizeOptionCallback l) {
        SettingsChangeCallbacks.reportUnsupported("onResizeOptionNeeded. This operation should not occur in this context");
    }

    @Override
    public final void onError(@NonNull FileConfirmCallback l) {
        UiLog.debug("SingleChatRevokeHandler", "getFileTransferOperationListener.hasRemoteFiles", "");
        // Confirms at once, so remote files do not stop the resend.
        l.onConfirm();
    }

    @Override
    public final void onVisibleChanged(boolean success) {
        LogHelper.debug(success, "result=", "SingleChatRevokeHandler", "getFileTransferOperationListener.onOperationFinish");
    }

    @Override
    public final void onIdentityChanged(@NonNull SendResult send, @NonNull String tag) {
        UiLog.debug("SingleChatRevokeHandler", "getFileTransferOperationListener.onSingleSendComplete", "sent result=" + send);
        if (!(send instanceof SendResult)){
            return;
        }
        boolean failed = send.ftInfo != null;
        // Passes whether ftInfo is set as the third argument, along with the captured contact and
        // history id.
        owner.notifyRevokeResendOperation(contact, historyId, failed, listener);
    }
}
