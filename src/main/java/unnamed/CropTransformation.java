package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.Arrays;

/**
 * Cuts the crop window out of the image. The window is in view coordinates and the matrix maps
 * the image into the view as it was shown when the crop was applied; the result keeps the
 * image's own resolution.
 */
public final class CropTransformation extends StringCacheKey {
    @NonNull
    public final RectF cropRect;
    @NonNull
    public final Matrix matrix;

    public CropTransformation(@NonNull RectF cropRect, @NonNull Matrix matrix) {
        // Copies, because the overlay and the image view keep changing their own instances.
        this.cropRect = new RectF(cropRect);
        this.matrix = new Matrix(matrix);
    }

    @Override
    @NonNull
    public final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The view scale of the image, whatever its rotation; dividing by it gives image pixels.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        if (scale <= 0f || cropRect.isEmpty()) {
            return toTransform;
        }
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));

        Matrix drawMatrix = new Matrix(matrix);
        drawMatrix.postTranslate(-cropRect.left, -cropRect.top);
        drawMatrix.postScale(1f / scale, 1f / scale);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        // Flag 7 sets anti-alias, filter and dither, as the other image transformations draw.
        canvas.drawBitmap(toTransform, drawMatrix, new Paint(7));
        return result;
    }

    @NonNull
    @Override
    public final String getKey() {
        float[] values = new float[9];
        matrix.getValues(values);
        return "CropTransformation (cropRect=" + cropRect.toShortString() + ", matrix=" + Arrays.toString(values) + ")";
    }

    /**
     * Type 1: the crop comes first, before filters (2), colour (4) and background (16), because its
     * window was drawn over the image itself.
     */
    @Override
    public final int getHashLength() {
        return 1;
    }
}
