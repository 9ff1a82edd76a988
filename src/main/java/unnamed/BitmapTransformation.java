/*
 * Adapts a subclass's bitmap-level transform to the resource-level Transformation contract. It
 * rejects sizes that Util.isValidDimensions refuses, replaces the keep-original value with the
 * source bitmap's own size, and runs the subclass transform with Glide's shared bitmap pool. A new
 * resource is created only when the subclass returns a different bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
   @Override
   @NonNull
   public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
      if (!Util.isValidDimensions(outWidth, outHeight)) {
         throw new IllegalArgumentException(ServiceCallbackAdapter.buildKey(outWidth, outHeight, "Cannot apply transformation on width: ", " or height: ", " less than or equal to zero and not Target.SIZE_ORIGINAL"));
      } else {
         BitmapPool bitmapPool = Glide.get(context).bitmapPool;
         Bitmap toTransform = resource.get();
         // Integer.MIN_VALUE means the original size is kept
         if (outWidth == Integer.MIN_VALUE) {
            // For example, a 640x480 source with outWidth Integer.MIN_VALUE and outHeight 200 is
            // transformed at 640x200.
            outWidth = toTransform.getWidth();
         }

         if (outHeight == Integer.MIN_VALUE) {
            outHeight = toTransform.getHeight();
         }

         Bitmap transformed = this.transform(bitmapPool, toTransform, outWidth, outHeight);
         // If the subclass returns the input bitmap itself, the caller gets its original resource
         // back. Otherwise the new bitmap is wrapped in a resource tied to the pool.
         return !toTransform.equals(transformed) ? BitmapResources.obtain(bitmapPool, transformed) : resource;
      }
   }

   /**
    * Sizes arrive already resolved, so they are never Integer.MIN_VALUE.
    */
   public abstract Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
