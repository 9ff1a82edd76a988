/*
 * Handles the user's answer to a file resize warning for one recipient of a transfer. Every choice
 * first ends that recipient's pending operation through the owner's callback. Confirm and decline
 * then call the fallback callback's onSuccess or onFailure, but only when endPendingOperation
 * returned true. Dismiss ignores that result and reports an error result for the owner's source,
 * carrying a "User canceled operation" exception.
 */
package unnamed;

public final class ResizeWarningCallback implements FileConfirmCallback {
    public ResizeWarningCallback(RecipientOperationErrorSink owner, String recipientKey, FallbackCallback callback) {
        this.owner = owner;
        this.recipientKey = recipientKey;
        this.callback = callback;
    }

    @Override
    public final void onDecline() {
        boolean stillPending = owner.callback.endPendingOperation(recipientKey);
        LogHelper.debug(stillPending, "onResizeWarningExceed. negative endingPendingOperation stillPending=", "TransferFileOperationHandler", "processRecipientState.onResizeWarningExceed.onNegativeActionSelected");
        if (!stillPending) {
            return;
        }
        this.callback.onFailure();
    }

    @Override
    public final void onConfirm() {
        boolean stillPending = owner.callback.endPendingOperation(recipientKey);
        LogHelper.debug(stillPending, "onResizeWarningExceed. positive endingPendingOperation stillPending=", "TransferFileOperationHandler", "processRecipientState.onResizeWarningExceed.onPositiveActionSelected");
        if (stillPending) {
            callback.onSuccess();
        }
    }

    @Override
    public final void onDismiss() {
        owner.callback.endPendingOperation(recipientKey);
        owner.callback.onResult(ErrorResult2.create(owner.source, new RuntimeException("User canceled operation")));
    }

    public final RecipientOperationErrorSink owner;
    public final String recipientKey;
    public final FallbackCallback callback;
}
