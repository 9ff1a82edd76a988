/*
 * A Glide bitmap transformation that scales a bitmap to cover a square and draws it over a circle,
 * producing an image whose side is the smaller of the requested width and height. Its cache
 * identity comes from a fixed byte key fed into the digest. Every instance is equal to every other
 * and shares one constant hash, so any two instances count as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CircleCrop extends RequestBuilderUtils {

    public static final byte[] b = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(TransformationKey.CHARSET);

    @Override
    public final void b(@NonNull MessageDigest messageDigest) {
        messageDigest.update(b);
    }

    @Override
    public final Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int width, int height) {
        Paint paint = CropState.paint;
        int minEdge = Math.min(width, height);
        float radius = minEdge / 2.0f;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // The larger of the two ratios is used so the bitmap covers the whole square, and it is
        // then centered. Example: a 200x100 bitmap with a 100x60 target gives an edge of 60 and a
        // scale of 0.6, so it is drawn at 120x60 with left -30 and top 0.
        float scaledWidth = Math.max(minEdge / bitmapWidth, minEdge / bitmapHeight) * bitmapWidth;
        float scaledHeight = Math.max(minEdge / bitmapWidth, minEdge / bitmapHeight) * bitmapHeight;
        float left = (minEdge - scaledWidth) / 2.0f;
        float top = (minEdge - scaledHeight) / 2.0f;
        RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        // RGBA_F16 is kept only on API 26 and later when the input already uses it; every other
        // case uses ARGB_8888. An input in a different config is first copied into a pooled bitmap
        // of the chosen config.
        Bitmap.Config config = (Build.VERSION.SDK_INT < 26 || !Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGBA_F16;
        Bitmap source = bitmap;
        if (!config.equals(bitmap.getConfig())) {
            source = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), config);
            new Canvas(source).drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        }
        Bitmap result = bitmapPool.get(minEdge, minEdge, (Build.VERSION.SDK_INT < 26 || !Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGBA_F16);
        result.setHasAlpha(true);
        Lock lock = CropState.lock;
        // The shared lock serializes drawing with the shared CropState paints across threads.
        lock.lock();
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawCircle(radius, radius, radius, CropState.circlePaint);
            canvas.drawBitmap(source, (Rect) null, rectF, CropState.bitmapPaint);
            // Detaches the canvas from the result before the result is returned.
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }
        // Return the converted copy (if one was made) to the pool
        if (!source.equals(bitmap)) {
            bitmapPool.put(source);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof CircleCrop;
    }

    @Override
    public final int hashCode() {
        return 1101716364;
    }
}
