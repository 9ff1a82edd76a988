/*
 * Receives the three stages of handling a profile photo from a URI and hands each to the owning
 * fragment's UI thread while the fragment is alive. The data and item callbacks cast their
 * argument to a concrete type before use. When the fragment is gone, they hide the downloading
 * dialog or the item instead of queuing work.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class PhotoUriListener implements ItemDataListener {
    public final ProfileEditFragment owner;

    public PhotoUriListener(ProfileEditFragment owner) {
        this.owner = owner;    }

    @Override
    public final void onDataReceived(boolean show, @NonNull Refreshable resourceObject) {
        // The show flag is logged before the liveness check, so it is recorded even when the
        // fragment is gone.
        LogHelper.debug(show, "show=", this.owner.logTag, "handlePhotoFromUri.showDownloadingDialog");
        ConfigUpdateParam object = (ConfigUpdateParam)resourceObject;

        // A dead fragment only gets its downloading dialog hidden, and no UI task is queued.
        if (!FragmentUtils.isFragmentAlive(this.owner)) {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(this.owner);
            return;
        }
        this.owner.runOnUiThread(new ProvisioningCallbackTask(this.owner, show, object));
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback resourceObject) {
        UiLog.debug(this.owner.logTag, "handlePhotoFromUri.hasRemoteFiles", "");
        DialogLifecycleAdapter object = (DialogLifecycleAdapter)resourceObject;
        // When the fragment is gone, the item is hidden directly and the update task is never
        // queued.
        if (!FragmentUtils.isFragmentAlive(this.owner)) {
            object.onHide();
            return;
        }

        this.owner.runOnUiThread(new ChatMessageUpdateTask( 2, this.owner, object));
    }

    @Override
    public final void onListLoaded(@NonNull List resourceObjects, boolean success) {
        UiLog.debug(this.owner.logTag, "handlePhotoFromUri.onOperationFinish", "success=" + success + " resourceObjects=" + resourceObjects);
        // A null or empty list is logged as an error and dropped, whatever the success flag says.
        if (ListUtils2.isNullOrEmpty(resourceObjects)) {
            UiLog.error(this.owner.logTag, "handlePhotoFromUri.onOperationFinish", "");
            return;
        }
        // The UI task gets this listener and the list, not the fragment directly.
        this.owner.runOnUiThread(new DispatchRunnable4( 0, this, resourceObjects));
    }
}
