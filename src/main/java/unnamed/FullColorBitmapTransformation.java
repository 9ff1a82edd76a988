/*
 * Glide transformation that returns a mutable copy of the input with its whole canvas painted in
 * color. The pool and target size are not used, and the cache key includes the color.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class FullColorBitmapTransformation extends StringCacheKey {

    @ColorInt
    public int color;

    @Override
    @NonNull
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // Copying leaves the input bitmap untouched. drawColor blends with source-over, so an
        // opaque color covers every pixel and a translucent one only tints the image.
        Bitmap bitmap = toTransform.copy(toTransform.getConfig(), true);
        Canvas myCanvas = new Canvas(bitmap);
        myCanvas.drawColor(color);
        return bitmap;
    }

    @NonNull
    @Override
    public final String getKey() {
        // The key changes with color, so each color gets its own cache entry.
        return ServiceCallbackAdapter.appendAndGet(new StringBuilder("FullColorBitmapTransformation (color="), color, ")");
    }

    @Override
    public final int getHashLength() {
        return 4;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof FullColorBitmapTransformation;
    }
}
