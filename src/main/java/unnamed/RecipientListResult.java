package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Ends the recipient step of a file operation: the resolved recipients become the next state of
 * the operation.
 */
public final class RecipientListResult implements RecipientHandlerListener {
    @NonNull
    public final BaseFileOperationState<?> request;
    @NonNull
    public final FileOperationStepCallback callback;

    public RecipientListResult(@NonNull BaseFileOperationState<?> request, @NonNull FileOperationStepCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onRecipientsProcessed(@NonNull List<RouteResponse> recipients) {
        // The next state keeps the key, type and data of the request.
        RecipientOperationState state = new RecipientOperationState(request.id, request.name, request.description);
        state.recipients = recipients;
        state.data = (ResultAttachment) request.data;
        callback.onResult(state);
    }
}
