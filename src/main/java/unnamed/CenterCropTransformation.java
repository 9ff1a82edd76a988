/*
 * Glide transformation that scales a bitmap to cover the target size and crops the overflow
 * equally from both sides. equals, hashCode and the disk cache key are the same for every
 * instance, so the cache treats all instances as one transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class CenterCropTransformation extends CachedBitmapTransformation {
    /**
     * Fixed identifier bytes fed to the disk cache key; changing them invalidates results already
     * cached with this transformation.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(TransformationKey.CHARSET);

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public final int hashCode() {
        // Constant so that all instances, which equals treats as equal, also hash equally.
        return -599754482;
    }

    @Override
    public final Bitmap transformBitmap(@NonNull BitmapCache bitmapCache, @NonNull Bitmap bitmap, int i, int i2) {
        Paint paint = BitmapDrawingUtils.DEFAULT_PAINT;
        // A bitmap already at the exact target size is returned as is, with no copy.
        if (bitmap.getWidth() != i || bitmap.getHeight() != i2) {
            Matrix matrix = new Matrix();
            float f;
            float f2 = 0.0f;
            float f3;
            // Compares aspect ratios by cross-multiplying, which avoids division. A wider source
            // scales to the target height and is centered horizontally. Example: 200x100 into
            // 100x100 gives scale 1.0 and an x offset of (100 - 200) * 0.5 = -50.
            if (bitmap.getWidth() * i2 > bitmap.getHeight() * i) {
                f = (float) i2 / bitmap.getHeight();
                f2 = (i - (bitmap.getWidth() * f)) * 0.5f;
                f3 = 0.0f;
            } else {
                // A taller or equal-shaped source scales to the target width and is centered
                // vertically.
                f = (float) i / bitmap.getWidth();
                f3 = (i2 - (bitmap.getHeight() * f)) * 0.5f;
            }
            matrix.setScale(f, f);
            // Offsets are snapped to whole pixels before translating.
            matrix.postTranslate((int) (f2 + 0.5f), (int) (f3 + 0.5f));
            // Falls back to ARGB_8888 when the source bitmap reports no config.
            Bitmap dirtyBitmap = bitmapCache.getDirtyBitmap(i, i2, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
            dirtyBitmap.setHasAlpha(bitmap.hasAlpha());
            BitmapDrawingUtils.applyMatrix(bitmap, dirtyBitmap, matrix);
            bitmap = dirtyBitmap;
        }
        return bitmap;
    }
}
