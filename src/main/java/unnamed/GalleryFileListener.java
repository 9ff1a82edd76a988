/*
 * Receives the steps of gallery-file handling for a barcode-scanner fragment and sends UI work to
 * that fragment. Each callback logs first, then checks with FragmentUtils.isFragmentAlive. If the
 * fragment is gone it only does cleanup; otherwise it posts a task to the UI thread. Only the
 * first loaded resource is previewed, and only when its MIME type is an image type.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class GalleryFileListener implements ItemDataListener
{
    public final BaseBarcodeScannerFragment presenter;

    public GalleryFileListener(BaseBarcodeScannerFragment presenter)
    {this.presenter = presenter;}

    @Override
    public final void onDataReceived(boolean show, @NonNull Refreshable items)
    {LogHelper.debug(show, "show=", this.presenter.logTag, "handleGalleryFile.showDownloadingDialog");

        // items must be a ConfigUpdateParam or the cast fails.
        ConfigUpdateParam param = (ConfigUpdateParam)items;
        if (!FragmentUtils.isFragmentAlive(this.presenter))
        {
            // With no live fragment, the downloading dialog is hidden directly instead of posting
            // the show/hide task.
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(this.presenter);
        }
        else
        {
            this.presenter.runOnUiThread(new ProvisioningCallbackTask(this.presenter, show, param));
        }
    }

    @Override
    public final void onItemUpdated(@NonNull FileConfirmCallback listener)
    {ResultForwardingFragment f = this.presenter;
        UiLog.debug(f.logTag, "handleGalleryFile.hasRemoteFiles", "");

        // The callback must be a DialogLifecycleAdapter; with no live fragment its onHide runs at
        // once.
        DialogLifecycleAdapter l = (DialogLifecycleAdapter)listener;
        if (!FragmentUtils.isFragmentAlive(f))
        {
            l.onHide();
        }
        else
        {
            f.runOnUiThread(new ChatMessageUpdateTask(2, f, l));
        }
    }

    @Override
    public final void onListLoaded(@NonNull List resources, boolean success)
    {ResultForwardingFragment fragment = this.presenter;
        UiLog.debug(fragment.logTag, "handleGalleryFile.onOperationFinish", "success=" + success + " resourceObjects=" + resources);

        // A null or empty result is logged as an error and nothing is previewed.
        if (ListUtils2.isNullOrEmpty(resources))
        {
            UiLog.error(fragment.logTag, "handleGalleryFile.onOperationFinish", "Error get the resource");
        }
        else
        {
            // Only the first resource is examined; later entries are ignored.
            SimpleResourceObject resource = (SimpleResourceObject)resources.get(0);
            MimeType mimeType = new MimeType(resource.mType);

            if (!MediaTypeUtils.isImageContentType(mimeType))
            {
                UiLog.debug(fragment.logTag, "handleGalleryFile.onOperationFinish", "MimeType " + mimeType + " is not an image!");
            }
            else
            {
                fragment.runOnUiThread(new ResourcePreviewTask(0, this, resource));
            }
        }
    }
}
