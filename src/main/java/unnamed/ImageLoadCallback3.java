/*
 * Image callback that logs the outcome of loading an image into a WMCImageView, using the view's
 * log tag, and then passes the bitmap on to the wrapped callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class ImageLoadCallback3 implements ImageCallback {
    public final ImageCallback delegate;
    public final WMCImageView view;

    public ImageLoadCallback3(WMCImageView view, ImageLoadDelegate delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public final boolean onImageLoaded(Bitmap bitmap) {
        WMCImageView imageView = this.view;
        // A null bitmap means the load failed. It is still forwarded, so the delegate decides how
        // to handle the failure.
        if (bitmap == null) {
            AppLogger.INSTANCE.logError(imageView.logTag, "onImageLoaded", "loadCurrentImage: Image load failed!");
        } else {
            AppLogger.INSTANCE.logDebug(imageView.logTag, "onImageLoaded", "loadCurrentImage: Image successfully loaded! width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
        }
        // The return value comes from the delegate alone. Logging does not change the result.
        return this.delegate.onImageLoaded(bitmap);
    }
}
