/*
 * Handles the choices on a recipient's pending file transfer. refresh ends the pending operation
 * and runs the continuation only if the callback reports it still pending. onDismiss ends the
 * operation and reports a cancellation error to the callback.
 */
package unnamed;

public final class TransferConfirmationHandler implements Refreshable {
    public final String recipientId;
    public final ProcessCallback continuation;
    public final RecipientOperationErrorSink host;

    public TransferConfirmationHandler(RecipientOperationErrorSink conversationViewControl, String recipientIdentifier, ProcessCallback nextStateTrigger) {
        host = conversationViewControl;
        recipientId = recipientIdentifier;
        continuation = nextStateTrigger;
    }

    @Override
    public final void refresh() {

        boolean isStillPending = host.callback.endPendingOperation(recipientId);
        LogHelper.debug(isStillPending, "onInvalidFilesSelected. endingPendingOperation stillPending=", "TransferFileOperationHandler", "processRecipientState.onInvalidFilesSelected.onActionSelected");
        // When endPendingOperation returns false, nothing continues.
        if (!isStillPending) {
            return;
        }
        continuation.onComplete();
    }

    @Override
    public final void onDismiss() {
        RecipientOperationErrorSink control = host;
        FileOperationStepCallback callback = control.callback;
        callback.endPendingOperation(recipientId);

        // The cancellation is delivered as an error result, built from the control's source and a
        // RuntimeException.
        control.callback.onResult(ErrorResult2.create(control.source, new RuntimeException("User canceled operation")));
    }
}
