/*
 * Adapts a resource-agent callback to a file-operation step callback: an error becomes an error
 * result for the stored request, and a success becomes a transfer state built from the request and
 * the returned files.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Turns the list callback into one FtStartOperationResult for the listener.
 */
public final class ResultForwarder implements ResourceAgentResultCallback {
    public final FileOperationStepCallback callback;
    public final FtStartOperationState request;

    public ResultForwarder(FtStartOperationState ftStartOperationState, FileOperationStepCallback resultListener) {
        this.request = ftStartOperationState;
        this.callback = resultListener;
    }

    @Override
    public final void onError(Exception exc) {
        // The exception is wrapped together with the request it failed for.
        this.callback.onResult(ErrorResult2.create(this.request, exc));
    }

    @Override
    public final void onSuccess(@NonNull ArrayList arrayList) {
        // Every field is copied from the request except files, which come from the success list;
        // id, name and description go through the constructor.
        FtStartOperationState ftStartOperationState = this.request;
        FTTransferOperationState result = new FTTransferOperationState(ftStartOperationState.id, ftStartOperationState.name, ftStartOperationState.description);
        result.chatType = ftStartOperationState.chatType;
        result.predefinedSlotId = ftStartOperationState.predefinedSlotId;
        result.predefinedTech = ftStartOperationState.predefinedTech;
        result.uris = ftStartOperationState.recipientUris;
        result.files = arrayList;
        result.outputDataTypes = ftStartOperationState.outputDataType;
        result.predefinedSize = ftStartOperationState.predefinedSize;
        result.shouldPromptUser = ftStartOperationState.shouldPromptUser;
        // Throws ClassCastException if the request data is not a ResultAttachment.
        result.data = ftStartOperationState.data;
        this.callback.onResult(result);
    }
}
