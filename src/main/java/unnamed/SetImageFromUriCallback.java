/*
 * Receives the events of loading an image for a SketchFragment and posts the work to the
 * fragment's UI thread. The two dialog events first check that the fragment is still alive. If it
 * is not, they hide the dialog or fire the hide callback directly instead of posting. When loading
 * finishes, the first resource is used only if its MIME type is an image, and it is passed on
 * together with the index given at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class SetImageFromUriCallback implements ItemDataListener {

    public final SketchFragment fragment;
    public final int index;

    public SetImageFromUriCallback(SketchFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onDataReceived(boolean shouldShow, @NonNull Refreshable itemUpdates) {
        ResultForwardingFragment sketchFragment = this.fragment;
        UiLog.debug(sketchFragment.logTag, "setImageFromUri.showDownloadingDialog", "show=" + shouldShow);
        if (!FragmentUtils.isFragmentAlive(sketchFragment)) {
            // With the fragment gone, nothing is posted; the downloading dialog is hidden directly
            // so it is not left on screen.
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(sketchFragment);
            return;
        }
        ChatListUpdateRunnable2 runnable = new ChatListUpdateRunnable2(this, shouldShow, (ConfigUpdateParam) itemUpdates, 1);
        sketchFragment.runOnUiThread(runnable);
    }

    @Override
    public final void onItemUpdated(@NonNull final FileConfirmCallback onHideEventCallback) {
        ResultForwardingFragment sketchFragment = this.fragment;
        UiLog.debug(sketchFragment.logTag, "setImageFromUri.hasRemoteFiles", "");
        if (!FragmentUtils.isFragmentAlive(sketchFragment)) {
            ((DialogLifecycleAdapter) onHideEventCallback).onHide();
            return;
        }
        CallbackRunnable runnable = new CallbackRunnable(3, this, (DialogLifecycleAdapter) onHideEventCallback);
        sketchFragment.runOnUiThread(runnable);
    }

    @Override
    public final void onListLoaded(@NonNull final List resourceObjects, final boolean success) {
        ResultForwardingFragment sketchFragment = this.fragment;
        UiLog.debug(sketchFragment.logTag, "setImageFromUri.onOperationFinish", "success=" + success + " resourceObjects=" + resourceObjects);
        // The success flag is only logged; the list contents decide the outcome, and an empty
        // result is logged as an error.
        if (ListUtils2.isNullOrEmpty(resourceObjects)) {
            UiLog.error(sketchFragment.logTag, "setImageFromUri.onOperationFinish", "Error get the resource");
            return;
        }
        // Only the first resource is used; any further entries are ignored.
        SimpleResourceObject sro = (SimpleResourceObject) resourceObjects.get(0);
        MimeType mimeType = new MimeType(sro.mType);
        if (!MediaTypeUtils.isImage(mimeType)) {
            UiLog.debug(sketchFragment.logTag, "setImageFromUri.onOperationFinish", "File mimetype " + mimeType + " is not an image!");
        } else {
            BackgroundImagePickedRunnable runnable = new BackgroundImagePickedRunnable(this, sro, this.index);
            sketchFragment.runOnUiThread(runnable);
        }
    }
}
