/*
 * Resizes a bitmap to an exact output size by drawing it onto a new ARGB_8888 canvas that is first
 * filled with a solid color, so any area the mapped image does not cover shows that color.
 * transform returns the input unchanged when it already has the requested size, and getKey builds
 * a cache key from the color and the image path.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class BackgroundColorTransformation extends StringCacheKey {
   /**
    * Color painted over the whole output before the source bitmap is drawn onto it.
    */
   @ColorInt
   public int backgroundColor;
   public String imagePath;

   @Override
   @NonNull
   public final Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight
   ) {
      int bitmapWidth = toTransform.getWidth();
      int bitmapHeight = toTransform.getHeight();
      AppLogger.INSTANCE
         .logDebug(
            "BackgroundColorBitmapTransformation",
            "transform",
            StringBuilderUtils.newBuilder("bitmapWidth=", bitmapWidth, ", bitmapHeight=", bitmapHeight, ", outWidth=")
               .append(outWidth)
               .append(", outHeight=")
               .append(outHeight)
               .toString()
         );
      // Only a size mismatch triggers a redraw; for example, a 100x50 bitmap requested at 200x200
      // yields a new 200x200 bitmap.
      if (bitmapWidth != outWidth || bitmapHeight != outHeight) {
         RectF bitmapRect = new RectF(0.0F, 0.0F, (float)bitmapWidth, (float)bitmapHeight);
         RectF destinationRect = new RectF(0.0F, 0.0F, (float)outWidth, (float)outHeight);
         Matrix matrix = new Matrix();
         // The matrix maps the full source rectangle onto the output rectangle, in whatever way
         // MatrixUtils.setMatrixToFit chooses.
         MatrixUtils.setMatrixToFit(matrix, bitmapRect, destinationRect);
         // Flags 7 combine anti-aliasing, bitmap filtering and dithering.
         Paint paint = new Paint(7);
         paint.setFilterBitmap(true);
         Bitmap bitmapTransformed = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmapTransformed);
         // Filling before drawing leaves the color visible wherever the mapped bitmap does not
         // reach.
         canvas.drawColor(this.backgroundColor);
         canvas.drawBitmap(toTransform, matrix, paint);
         return bitmapTransformed;
      } else {
         AppLogger.INSTANCE
            .logDebug("BackgroundColorBitmapTransformation", "transform", "Bitmap has the required dimensions!");
         return toTransform;
      }
   }

   @NonNull
   @Override
   public final String getKey() {
      // The same color and path always give the same key, e.g.
      // "BackgroundColorBitmapTransformation (color=-1, imagePath=a.png)".
      return StringBuilderUtils.appendAndBuild(
         new StringBuilder("BackgroundColorBitmapTransformation (color=")
            .append(this.backgroundColor)
            .append(", imagePath="),
         this.imagePath,
         ")"
      );
   }

   @Override
   public final int getHashLength() {
      return 16;
   }

   @Override
   public final boolean equals(Object obj) {
      return obj instanceof BackgroundColorTransformation;
   }
}
