package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Notified when an image view has loaded its bitmap; a failed load passes null.
 */
public interface BitmapLoadCallback {
    /**
     * @return true when the bitmap was consumed here and the view target must not set it.
     */
    @UiThread
    boolean onBitmapLoaded(@Nullable Bitmap bitmap);
}
