/*
 * Caches bitmaps under integer keys, weighing each entry by BitmapUtils.getBitmapByteSize so that
 * maxSize is measured in those units rather than as an entry count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache<Integer, Bitmap> {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Integer key, Bitmap bitmap) {
        return BitmapUtils.getBitmapByteSize(bitmap);
    }
}
