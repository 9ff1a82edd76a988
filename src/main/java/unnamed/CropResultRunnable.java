package unnamed;

import android.graphics.Bitmap;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

/**
 * Applies a loaded crop result on the crop view's thread (posted by {@link ImageCropCallback}).
 * Kind 1: the cropped bitmap replaces the image in the crop view; when the crop was applied with
 * a reload (WMCImageView.applyCrop(true)), the new image is then handled as a first image load, so
 * the crop overlay takes the bounds of the cropped image.
 */
public final class CropResultRunnable implements Runnable {
    public final WMCImageView<?> view;
    public final boolean reload;
    public final Bitmap bitmap;
    public final int kind;

    public CropResultRunnable(WMCImageView<?> view, boolean reload, Bitmap bitmap, int kind) {
        this.view = view;
        this.reload = reload;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            view.cropImageView.setImageBitmap(bitmap);
            if (reload) {
                view.onFirstImageLoad();
            }
        }
    }
}
