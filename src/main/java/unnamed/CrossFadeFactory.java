package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Blurs the thumbnail of a file transfer (Glide runs transformations off the main thread, as
 * BitmapUtils.createBlurBitmap needs). When the blur runs out of memory the thumbnail is shown
 * as it is.
 */
public final class CrossFadeFactory extends StringCacheKey {

    @Override
    @NonNull
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        try {
            Bitmap blurred = BitmapUtils.createBlurBitmap(toTransform);
            return blurred != null ? blurred : toTransform;
        } catch (OutOfMemoryError e) {
            UiLog.warn("CrossFadeFactory", "transform", "Unable to apply blur effect to image");
            return toTransform;
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return "BlurTransformation";
    }
}
