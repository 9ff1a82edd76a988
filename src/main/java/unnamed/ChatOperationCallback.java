package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Adapts file-processing events into ResultListener callbacks for a single request.
 */
public final class ChatOperationCallback implements FileProcessCallback {
    public final ResultCallback callback;
    public final FileRequestState request;

    /**
     * The callback is cast to ResultListener in every method, so it must be one.
     */
    public ChatOperationCallback(FileRequestState request, ResultListener callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onError(Exception exc) {
        ((ResultListener) this.callback).onResult(ErrorResult.of(this.request, exc));
    }

    @Override
    public final void onSuccess(@NonNull ArrayList arrayList) {
        // Copies the request's settings into a result state, attaching the processed items.
        FileResultState result = new FileResultState(this.request.id, this.request.name, this.request.description);
        FileRequestState request = this.request;
        result.priority = request.priority;
        result.retries = request.retries;
        result.flags = request.flags;
        result.uris = request.uris;
        result.items = arrayList;
        result.resizeOption = request.resizeOption;
        result.data = (ResultAttachment) request.data;
        ((ResultListener) this.callback).onResult(result);
    }

    @Override
    public final void onPrepared(@NonNull FileProcessor.PendingOperation operation) {
        ListItem3 state = this.request;
        String str = state.name;
        ((ResultListener) this.callback).onOperationStarted(str, state);
        ((ResultAttachment) state.data).process(new FileTransferHandler(this, str, operation));
    }

    @Override
    public final void onRetry(int i, @NonNull ArrayList arrayList, @NonNull ItemsLoadedCallback itemsLoadedCallback) {
        ListItem3 state = this.request;
        String str = state.name;
        ((ResultListener) this.callback).onOperationStarted(str, state);
        ((ResultAttachment) state.data).onItemsLoaded(i, arrayList, new TransferUriCallback(this, str, itemsLoadedCallback));
    }

    @Override
    public final void onWarning(boolean z, @NonNull OperationToken token) {
        // The refresh marks a still-running operation under the token key as FALSE; hashCode
        // follows the request data.
        this.request.data.onEnabledChanged(z, new Refreshable() {
            @Override
            public final void onDone() {
            }

            @Override
            public final int hashCode() {
                ListItem3 state = ChatOperationCallback.this.request;
                return state.data.hashCode();
            }

            @Override
            public final void refresh() {
                String key = (String) token.key;
                if (FileProcessor.isRunningOperation(key)) {
                    FileProcessor.runningOperations.put(key, Boolean.FALSE);
                }
            }
        });
    }

    @Override
    public final void onCancel() {
        ((ResultListener) this.callback).onResult(ErrorResult.of(this.request, new RuntimeException("User canceled the operation")));
    }
}
