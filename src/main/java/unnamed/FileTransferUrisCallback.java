/*
 * Forwards item-data events to a BaseChatFragment: download progress and found remote files go
 * straight to the fragment, and a loaded list of items is turned into resources and handed to
 * FileTransferManager as a new transfer for the fragment's chat.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.filetransfer.FileTransferManager;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.List;

public final class FileTransferUrisCallback implements ItemDataListener {
    public final BaseChatFragment owner;
    public final int requestId;

    public FileTransferUrisCallback(BaseChatFragment owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void onDataReceived(boolean z, @NonNull Refreshable refreshable) {
        BaseChatFragment fragment = this.owner;
        fragment.showDownloadingDialog(z, refreshable);
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback fileConfirmCallback) {
        owner.onRemoteFilesFound(fileConfirmCallback);
    }

    @Override
    public final void onListLoaded(@NonNull List list, boolean z) {
        // A null or empty list only logs an error, so no transfer starts.
        boolean isNullOrEmpty = ListUtils2.isNullOrEmpty(list);
        BaseChatFragment fragment = owner;
        if (isNullOrEmpty) {
            String str = fragment.logTag;
            UiLog.error(str, "handleFileTransferUrisToSend.onOperationFinish", "onOperationFinish: failed to get resources");
            return;
        }
        UiLog.debug(fragment.logTag, "handleFileTransferUrisToSend.onOperationFinish", "size=" + list.size());
        ArrayList convert = ResourceFactory.createSimpleResources(list);
        int chatType = fragment.getSelectedCount();
        new ArrayList<>();
        new ArrayList<>();
        ArrayList uriArray = ListUtils2.listOf(fragment.chatUri);
        // The hash is taken only when there is exactly one recipient uri; otherwise it stays an
        // empty string.
        String hashUri = !ListUtils2.isNullOrEmpty(uriArray) && uriArray.size() <= 1 ? FileTransferUtils.hashUri((URI) uriArray.get(0)) : "";

        FtStartOperationState state = new FtStartOperationState(0, hashUri, "");
        state.chatType = chatType;
        state.recipientUris = uriArray;
        // No slot is preset (-1), and the requestId given to the constructor goes into
        // predefinedTech.
        state.predefinedSlotId = -1;
        state.predefinedTech = requestId;
        state.baseResources = convert;
        state.outputDataType = 2;
        state.predefinedSize = null;
        state.shouldPromptUser = true;
        state.extraInfo = "";

        FileTransferManager.getInstance().startFileTransfer(state, fragment);
    }
}
