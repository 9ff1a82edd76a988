package unnamed;

import android.graphics.Bitmap;

public final class CachedPhoto {

    /**
     * bitmap can be replaced later, while both flags are fixed at construction.
     */
    public Bitmap bitmap;

    public final boolean isFromCache;

    public final boolean isPlaceholder;

    public CachedPhoto(Bitmap bitmap, boolean z, boolean z2) {
        this.bitmap = bitmap;
        this.isFromCache = z;
        this.isPlaceholder = z2;
    }
}
