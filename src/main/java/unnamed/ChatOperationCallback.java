/*
 * Turns file-processor events for one transfer operation into results for a step callback. Errors
 * and user cancellation both become an error result built from the request. A successful run
 * copies the request into a new recipient state that carries the processed file list. The headset
 * and whitelist prompts first store the request under its name with the callback, then hand a
 * wrapper to the request's data object. The cancelable hook gives the data object a Refreshable
 * that clears this operation's running flag in the processor's shared map.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ChatOperationCallback implements FileProcessorListener {
    public final FileOperationStepCallback callback;
    public final FTTransferOperationState request;

    public ChatOperationCallback(FTTransferOperationState request, FileOperationStepCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onError(Exception exc) {
        this.callback.onResult(ErrorResult2.create(this.request, exc));
    }

    @Override
    public final void onSuccess(@NonNull List arrayList) {
        // Id, name and description go through the constructor and the other fields are copied one
        // by one; only files differs from the request, coming from the processor's list.
        FTRecipientState result = new FTRecipientState(this.request.id, this.request.name, this.request.description);
        FTTransferOperationState request = this.request;
        result.chatType = request.chatType;
        result.predefinedSlotId = request.predefinedSlotId;
        result.predefinedTech = request.predefinedTech;
        result.uris = request.uris;
        result.files = arrayList;
        result.predefinedSize = request.predefinedSize;
        result.data = request.data;
        this.callback.onResult(result);
    }

    @Override
    public final void onRequireHeadset(@NonNull BluetoothHeadsetCallback operation) {
        BaseFileOperationState state = this.request;
        String str = state.name;
        // The request is stored under its name before the data object gets the wrapper, which
        // carries the same name.
        this.callback.store(str, state);
        ((ResultAttachment) state.data).onError(new FileTransferHandler(this, str, operation));
    }

    @Override
    public final void onNotWhitelisted(int i, @NonNull ArrayList arrayList, @NonNull FileMediaVerifier itemsLoadedCallback) {
        BaseFileOperationState state = this.request;
        String str = state.name;
        this.callback.store(str, state);
        ((ResultAttachment) state.data).onItemsLoaded(i, arrayList, new TransferUriCallback(this, str, itemsLoadedCallback));
    }

    @Override
    public final void setCancelable(boolean z, @NonNull OperationToken token) {
        this.request.data.onEnabledChanged(z, new Refreshable() {
            @Override
            public final void onDismiss() {
            }

            @Override
            public final int hashCode() {
                // The hash comes from the request's data object, not from this anonymous listener
                // instance.
                BaseFileOperationState state = ChatOperationCallback.this.request;
                return state.data.hashCode();
            }

            @Override
            public final void refresh() {
                String key = token.key;
                // The entry is set to false only when isRunningOperation reports the key; an
                // unknown key is not added to the map.
                if (FileProcessor.isRunningOperation(key)) {
                    FileProcessor.runningOperations.put(key, Boolean.FALSE);
                }
            }
        });
    }

    @Override
    public final void onCancel() {
        // Cancellation goes through the same error-result path as onError, with a fixed exception
        // message.
        this.callback.onResult(ErrorResult2.create(this.request, new RuntimeException("User canceled the operation")));
    }
}
