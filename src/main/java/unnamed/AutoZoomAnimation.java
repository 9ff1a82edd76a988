package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

/**
 * Zooms the image to a new crop rect: the image matrix and the crop rect both move from their
 * start values to their end values as the animation runs.
 */
public final class AutoZoomAnimation extends Animation {
    public final WMCImageView imageView;
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();
    public final float[] values = new float[9];
    public final Matrix matrix = new Matrix();

    public AutoZoomAnimation(WMCImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        for (int i = 0; i < values.length; i++) {
            values[i] = startValues[i] + (endValues[i] - startValues[i]) * interpolatedTime;
        }
        matrix.setValues(values);
        imageView.setImageMatrix(matrix);

        // A new rect each step, because the overlay keeps the rect it is given.
        final RectF rect = new RectF(
                startRect.left + (endRect.left - startRect.left) * interpolatedTime,
                startRect.top + (endRect.top - startRect.top) * interpolatedTime,
                startRect.right + (endRect.right - startRect.right) * interpolatedTime,
                startRect.bottom + (endRect.bottom - startRect.bottom) * interpolatedTime);
        imageView.overlayView.setCropRectF(rect);
        imageView.overlayView.invalidate();
    }
}
