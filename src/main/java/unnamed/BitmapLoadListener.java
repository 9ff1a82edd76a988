package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Listener of a sized bitmap load (see {@link GlideUtils#loadImage}). A cleared load or an empty
 * path is reported as a loaded null bitmap.
 */
public interface BitmapLoadListener {
    @UiThread
    void onBitmapLoaded(@Nullable Bitmap bitmap);

    @UiThread
    void onBitmapFailed();
}
