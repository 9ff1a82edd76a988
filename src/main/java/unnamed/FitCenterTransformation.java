/*
 * Fit-center bitmap transformation: the disk cache key is the fixed ID bytes, any two instances
 * are equal, and the constant hashCode keeps hashing consistent with that equality. The scaling
 * itself is done by BitmapFitter.fitCenter.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class FitCenterTransformation extends RequestBuilderUtils {
   public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(TransformationKey.CHARSET);

   @Override
   public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      // Only the ID goes into the digest, because the transformation has no parameters.
      messageDigest.update(ID);
   }

   @Override
   public final Bitmap transform(
      @NonNull RecycledBitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight
   ) {
      return BitmapFitter.fitCenter(bitmapPool, bitmap, outWidth, outHeight);
   }

   @Override
   public final boolean equals(Object obj) {
      return obj instanceof FitCenterTransformation;
   }

   @Override
   public final int hashCode() {
      return 1572326941;
   }
}
