/*
 * Holds a photo bitmap, which can be replaced later, with fixed flags for cache origin and for
 * whether one was found.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CachedPhoto {

    public Bitmap bitmap;

    public final boolean isFromCache;

    /**
     * Whether a photo bitmap was found.
     */
    public final boolean available;

    public CachedPhoto(Bitmap bitmap, boolean z, boolean z2) {
        this.bitmap = bitmap;
        this.isFromCache = z;
        this.available = z2;
    }
}
