package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Receives the result of loading or setting a chat background (BackgroundUtils).
 */
public interface BackgroundCallback {
    /**
     * The background bitmap, or null when the image could not be loaded.
     */
    void onBitmapLoaded(@Nullable Bitmap bitmap);

    /**
     * The background could not be set (invalid background size).
     */
    void onFailed();
}
