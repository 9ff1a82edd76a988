/*
 * Receives a decoded bitmap, possibly null, on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface BitmapCallback {
    @UiThread
    void onBitmapReady(@Nullable Bitmap bitmap);
}
