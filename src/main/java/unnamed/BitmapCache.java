/*
 * Contract for a bitmap pool: get or return bitmaps by width, height and config, and trim or clear
 * held memory.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapCache {
    void trimMemory(int level);
    void clearMemory();
    @NonNull
    Bitmap getBitmap(int width, int height, Bitmap.Config config);
    void putBitmap(Bitmap bitmap);
    @NonNull
    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);
}
