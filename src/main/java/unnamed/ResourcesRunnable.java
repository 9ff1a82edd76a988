package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.lanretix.android.cmail.WmcApplication;

import java.util.List;

/**
 * Shows the photo obtained by setPhotoFromUri in the call composer; posted to the UI thread by
 * PhotoFromUriCallback once the resources are obtained.
 */
public final class ResourcesRunnable implements Runnable {
    public final PhotoFromUriCallback callback;
    public final List resourceObjects;
    public final boolean replaceExisting;

    public ResourcesRunnable(PhotoFromUriCallback callback, List resourceObjects, boolean replaceExisting) {
        this.callback = callback;
        this.resourceObjects = resourceObjects;
        this.replaceExisting = replaceExisting;
    }

    @Override
    public final void run() {
        EnrichedCallFragment chatController = this.callback.chatController;
        chatController.isLoading = false;
        EnrichedCallFragmentBinding binding = chatController.binding;
        if (binding == null) {
            return;
        }
        binding.pwPhotoUpload.setVisibility(View.GONE);
        // A photo already shown is kept unless the caller asked to replace it.
        if (chatController.hasPhoto && !this.replaceExisting) {
            UiLog.debug(chatController.logTag, "setPhotoFromUri.onResourcesObtain", "photo already set");
            return;
        }
        // Only the first resource of the list is used.
        String path = ((SimpleResourceObject) this.resourceObjects.get(0)).getResource();
        // The preview wraps its content, so the photo is sampled down to the screen width.
        int width = WmcApplication.instance.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = BitmapUtils.decodeBitmapFromPath(width, width, path);
        if (bitmap == null) {
            UiLog.error(chatController.logTag, "setPhotoFromUri.onResourcesObtain", "unable to decode " + path);
            return;
        }
        binding.photoCamera.setImageBitmap(BitmapUtils.applyExifRotation(-1, bitmap, path));
        chatController.hasPhoto = true;
    }
}
