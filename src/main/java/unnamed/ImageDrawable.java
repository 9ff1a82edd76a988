package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The image of a {@link com.calmetra.wmc.imagelibrary.transformations.ui.BaseCustomImageView}: its
 * bitmap drawn at the drawable's bounds with filtering, and its size as the intrinsic size (-1, no
 * size, while there is no bitmap).
 */
public final class ImageDrawable extends android.graphics.drawable.Drawable {

    @Nullable
    public final Bitmap bitmap;

    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageDrawable(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }
}
