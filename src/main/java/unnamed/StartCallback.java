package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * First step of a get-file operation (OperationStateHandler, view type 0): the resource agent
 * resolves the start state's resources to file URIs, and the next state, the URIs to process,
 * is reported; a failure ends the operation with an error result. The counterpart of
 * ResultForwarder in the send flow.
 */
public final class StartCallback implements ResourceAgentResultCallback {
    public final FileTransferStartState request;
    public final FileOperationStepCallback callback;

    public StartCallback(FileTransferStartState request, FileOperationStepCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onError(Exception exception) {
        callback.onResult(ErrorResult2.create(request, exception));
    }

    @Override
    public final void onSuccess(@NonNull ArrayList items) {
        FileTransferStartState request = this.request;
        FtUriProcessedState result = new FtUriProcessedState(request.id, request.name, request.description);
        result.uriFiles = items;
        result.processedCount = request.outputDataType;
        // The requester travels with every state and is told when the operation ends.
        result.data = request.data;
        callback.onResult(result);
    }
}
