package unnamed;

import android.graphics.Bitmap;

/**
 * Told when a WMCImageView image load ends: the loaded bitmap, or null when the load failed.
 * Returns whether the callback handled it.
 */
public interface ImageCallback {

    boolean onImageLoaded(Bitmap bitmap);
}
