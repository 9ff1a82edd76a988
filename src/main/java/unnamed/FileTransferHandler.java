package unnamed;

/**
 * Answer to the remote files prompt of one file operation; each choice first closes the
 * operation's pending entry.
 */
public final class FileTransferHandler implements FileConfirmCallback {
    public final ChatOperationCallback owner;
    public final String operationKey;
    public final BluetoothHeadsetCallback operation;

    public FileTransferHandler(ChatOperationCallback owner, String operationKey, BluetoothHeadsetCallback operation) {
        this.owner = owner;
        this.operationKey = operationKey;
        this.operation = operation;
    }

    @Override
    public final void onConfirm() {
        boolean stillPending = owner.callback.endPendingOperation(operationKey);
        LogHelper.debug(stillPending, "endingPendingOperation stillPending=", "TransferFileOperationHandler", "processFTOperationState.hasRemoteFiles.onPositiveActionSelected");
        // A late answer for an operation that is no longer pending is ignored.
        if (stillPending) {
            operation.onConnected();
        }
    }

    @Override
    public final void onDecline() {
        boolean stillPending = owner.callback.endPendingOperation(operationKey);
        LogHelper.debug(stillPending, "endingPendingOperation stillPending=", "TransferFileOperationHandler", "processFTOperationState.hasRemoteFiles.onNegativeActionSelected");
        if (stillPending) {
            owner.onCancel();
        }
    }

    @Override
    public final void onDismiss() {
        owner.callback.endPendingOperation(operationKey);
        owner.onCancel();
    }
}
