/*
 * Adapts the compose-MMS transfer callbacks to the owning chat fragment and an optional callback.
 * Most events are logged and handed to the fragment with their arguments unchanged. Two events are
 * reported as unsupported and one is ignored. The send and finish events report to the optional
 * callback, which may be null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.FileTransferInfo;

import java.util.ArrayList;
import java.util.HashSet;

// Listener that handles the transfer of mms compose
public final class ComposeMmsTransferListener implements ResultAttachment {
    public final BaseChatFragment fragment;
    public final ComposeMmsCallback listener;

    public ComposeMmsTransferListener(BaseChatFragment fragment, ComposeMmsCallback listener2) {
        this.fragment = fragment;
        this.listener = listener2;
    }

    /**
     * Neither this nor onStatusChanged expects to be called here. Both only report the call as
     * unsupported and leave the passed callback untouched.
     */
    @Override
    public final void onError(@NonNull FileConfirmCallback fileConfirmCallback) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public final void onStatusChanged(@NonNull FileOperationCallback unexpectedOperationEvent) {
        SettingsChangeCallbacks.reportUnsupported("This operation should not occur in this context");
    }

    @Override
    public final void onResultReceived(@NonNull TransferConfirmationHandler transferConfirmationHandler) {
        BaseChatFragment chatFragment = this.fragment;
        UiLog.debug(chatFragment.logTag, "getComposeMmsTransferListener.onInvalidFilesSelected", "");
        // Only the confirmation handler is refreshed; the fragment learns of this event only
        // through the log entry.
        transferConfirmationHandler.refresh();
    }

    @Override
    public final void onItemsLoaded(int numSelectedFiles, @NonNull ArrayList selectedFileArray, @NonNull TransferUriCallback fileSelectionListener) {
        BaseChatFragment baseChatFragment = fragment;
        // The selection count, files and listener reach the fragment unchanged, so the fragment
        // decides how the selection proceeds.
        baseChatFragment.onFileSelected(numSelectedFiles, selectedFileArray, fileSelectionListener);
    }

    @Override
    public final void onBatchUpdate(@NonNull HashSet selectedSet, @NonNull ArrayList sizeArray, @NonNull ResizeOptionCallback resizeOptionCallback) {
        BaseChatFragment baseChatFragment = fragment;
        UiLog.debug(baseChatFragment.logTag, "getComposeMmsTransferListener.onResizeOptionNeeded", "compose mms");
        baseChatFragment.onResizeOptionNeeded(selectedSet, sizeArray, resizeOptionCallback);
    }

    @Override
    public final void onProgressReported(long totalFileSize, boolean selectedType, @NonNull ResizeWarningCallback resizeWarningCallback) {
        BaseChatFragment baseChatFragment = fragment;
        UiLog.debug(baseChatFragment.logTag, "getComposeMmsTransferListener.onResizeWarningExceed", "");
        // The warning is dismissed right away without involving the fragment.
        resizeWarningCallback.onDismiss();
    }

    @Override
    public final void onTimeout(long totalFileSize, @NonNull PendingOperationListener pendingOperationListener) {
        BaseChatFragment baseChatFragment = fragment;
        LogHelper.debug(totalFileSize, "maxSize=", baseChatFragment.logTag, "getComposeMmsTransferListener.onResizeMaxExceeded");
        baseChatFragment.onResizeMaxExceeded(totalFileSize, pendingOperationListener);
    }

    /**
     * Does nothing, and the refreshable is never called.
     */
    @Override
    public final void onEnabledChanged(boolean selectedType, @NonNull Refreshable refreshable) {
    }

    @Override
    public final void onIdentityChanged(@NonNull SendResult sendResult, @NonNull String messageId) {
        BaseChatFragment baseChatFragment = fragment;
        UiLog.debug(baseChatFragment.logTag, "getComposeMmsTransferListener.onSingleSendComplete", "sent mms result=" + sendResult);
        if (sendResult instanceof SendResult) {
            FileTransferInfo info = sendResult.ftInfo;
        }
        // listener may be null when the caller passed none, so onSent is called only when one was
        // given. Apart from that, the send result is only logged.
        if (listener != null) {
            listener.onSent();
        }
    }

    @Override
    public final void onVisibleChanged(boolean success) {
        BaseChatFragment baseChatFragment = fragment;
        LogHelper.debug(success, "success=", baseChatFragment.logTag, "getComposeMmsTransferListener.onOperationFinish");
        // Only a failure reaches the callback, as onFailed; a successful finish is just logged.
        if (listener != null && !success) {
            listener.onFailed();
        }
    }
}
