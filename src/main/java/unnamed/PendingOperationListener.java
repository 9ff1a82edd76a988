package unnamed;

/**
 * Handles the user's choice after a file exceeded the maximum resize size: the pending
 * operation is either continued or canceled with an error.
 */
public final class PendingOperationListener implements Refreshable {
    public final RecipientOperationErrorSink parent;
    public final String operationId;
    public final ProcessCallback resultCallback;

    public PendingOperationListener(RecipientOperationErrorSink parent, String operationId, ProcessCallback resultCallback) {
        this.parent = parent;
        this.operationId = operationId;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void refresh() {
        // Completion runs only if the operation was still pending, so a finished or canceled
        // operation is never completed twice.
        boolean b = parent.callback.endPendingOperation(operationId);
        LogHelper.debug(b, "onResizeMaxExceeded. endingPendingOperation stillPending=", "TransferFileOperationHandler", "processRecipientState.onResizeMaxExceeded.onActionSelected");
        if (!b) return;
        resultCallback.onComplete();
    }

    /**
     * The pending entry is ended before reporting, and the error is reported whether or not it was
     * still pending.
     */
    @Override
    public final void onDismiss() {
        parent.callback.endPendingOperation(operationId);
        parent.callback.onResult(ErrorResult2.create(parent.source, new RuntimeException("User canceled operation")));
    }
}
