/*
 * Receives the stages of loading a photo from a URI and routes each stage back to the owning chat
 * fragment on its UI thread. The download-dialog and confirmation stages first check that the
 * fragment is still alive; if it is not, they hide or dismiss directly instead of posting. The
 * final resource list is posted with replaceExisting only when it is non-empty.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class PhotoFromUriCallback implements ItemDataListener {
    public final boolean replaceExisting;
    public final EnrichedCallFragment chatController;

    public PhotoFromUriCallback(EnrichedCallFragment chatController, boolean replaceExisting) {
        this.chatController = chatController;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final void onDataReceived(boolean hasRemoteFiles, @NonNull Refreshable controller) {
        ResultForwardingFragment chatController2 = this.chatController;
        UiLog.debug(chatController2.logTag, "setPhotoFromUri.showDownloadingDialog", "show=" + hasRemoteFiles);
        if (!FragmentUtils.isFragmentAlive(chatController2)) {
            // With the fragment gone, nothing is posted; the downloading dialog is only hidden.
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(chatController2);
        } else {
            // The cast assumes the controller passed in is always a ConfigUpdateParam.
            chatController2.runOnUiThread(new FileProcessingDialogTask(this, hasRemoteFiles, (ConfigUpdateParam) controller));
        }
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback cancelListener) {
        ResultForwardingFragment chatController2 = this.chatController;
        UiLog.debug(chatController2.logTag, "setPhotoFromUri.hasRemoteFiles", "");
        if (!FragmentUtils.isFragmentAlive(chatController2)) {
            ((DialogLifecycleAdapter) cancelListener).onHide();
        } else {
            // Kind 2 hands this callback and the dialog adapter to the UI thread; the cast assumes
            // the listener is a DialogLifecycleAdapter.
            chatController2.runOnUiThread(new PendingCallbackRunnable(2, this, (DialogLifecycleAdapter) cancelListener));
        }
    }

    @Override
    public final void onListLoaded(@NonNull List resourceObjects, boolean success) {
        ResultForwardingFragment chatController2 = this.chatController;
        UiLog.debug(chatController2.logTag, "setPhotoFromUri.onOperationFinish", "success=" + success + " resourceObjects=" + resourceObjects);
        // This stage does not check whether the fragment is alive, and success does not gate
        // posting. An empty list is only logged; any non-empty list is posted.
        if (resourceObjects.size() == 0) {
            UiLog.error(chatController2.logTag, "setPhotoFromUri.onOperationFinish", "onResourcesObtain. error get the resource");
        } else {
            chatController2.runOnUiThread(new ResourcesRunnable(this, resourceObjects, this.replaceExisting));
        }
    }
}
