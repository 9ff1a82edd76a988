package unnamed;

/**
 * Ends the pending operation for uri on the owner's tracker before handing on to the delegate.
 */
public final class TransferUriCallback implements Refreshable {

    public final Refreshable delegate;

    public final ChatOperationCallback owner;

    public final String uri;

    /**
     * The delegate is stored as a Refreshable; only refresh and onDismiss are called on it.
     */
    public TransferUriCallback(final ChatOperationCallback owner,
                               final String uri,
                               final FileMediaVerifier delegate) {
        this.owner = owner;
        this.uri = uri;
        this.delegate = delegate;
    }

    @Override
    public final void refresh() {
        // The cast assumes owner.callback is always a FileOperationStepCallback.
        final boolean stillPending =
                owner.callback.endPendingOperation(uri);

        LogHelper.debug(stillPending,
                "endingPendingOperation stillPending=",
                "TransferFileOperationHandler",
                "processUriProcessedState.showNotWhitelistedTypeDialog.onActionSelected");

        // The delegate is refreshed only if the tracker still reports the operation as pending.
        if (!stillPending) {
            return;
        }
        delegate.refresh();
    }

    /**
     * On cancel, the delegate is always told, whatever endPendingOperation returns.
     */
    @Override
    public final void onDismiss() {
        owner.callback.endPendingOperation(uri);
        delegate.onDismiss();
    }
}
