/*
 * Handles the bitmap loaded for a crop view. It clears the view's settingImage flag, then either
 * posts the crop work to the crop view's queue or logs a failure.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class ImageCropCallback implements BitmapLoadCallback {
    public final WMCImageView imageView;
    public final boolean cropAfterLoad;

    public ImageCropCallback(WMCImageView view, boolean cropAfterLoad) {
        this.imageView = view;
        this.cropAfterLoad = cropAfterLoad;
    }

    @Override
    public final boolean onBitmapLoaded(Bitmap bitmap) {
        WMCImageView view = imageView;
        // Cleared before the null check, so a failed load does not leave the view marked as still
        // setting an image.
        view.settingImage = false;
        if (bitmap != null) {
            view.cropImageView.post(new CropResultRunnable(view, cropAfterLoad, bitmap, 1));
            // True tells the caller the bitmap was taken; false means the load produced nothing.
            return true;
        }
        AppLogger.INSTANCE.logError(view.logTag, "crop", "onImageLoaded: Crop failed! Bitmap result is null!");
        return false;
    }
}
