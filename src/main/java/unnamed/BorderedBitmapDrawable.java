package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * {@link CanvasLayer} that fills the render state's path with a bitmap scaled to a centred square,
 * drawn over a solid colour when one is given.
 */
public final class BorderedBitmapDrawable extends CanvasLayer {

	public final Paint imagePaint;

	public Paint strokePaint;

	public BorderedBitmapDrawable(@NonNull RenderState renderState, @NonNull Bitmap fillBitmap, @ColorInt int strokeColor) {
		super(renderState);
		Matrix matrix = new Matrix();

		// fill in padding around the image to be normalized to a square
		final RectF bounds = renderState.bounds;
		// The side of the square is the larger of the two bounds sides; e.g. bounds 200x100 give
		// dif 200.
		final float dif = Math.max(bounds.width(), bounds.height());

		// Centres the square on the bounds: for 200x100 at (0,0) the shader origin moves to
		// (0,-50), so the image spills equally above and below.
		matrix.setTranslate(bounds.left - (dif - bounds.width()) / 2, bounds.top - (dif - bounds.height()) / 2);

		// Pre-scaling maps bitmap pixels into the square before the translation, stretching each
		// axis on its own, so a non-square bitmap is distorted.
		matrix.preScale(dif / fillBitmap.getWidth(), dif / fillBitmap.getHeight());

		BitmapShader imageShader = new BitmapShader(fillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		imageShader.setLocalMatrix(matrix);

		imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		imagePaint.setShader(imageShader);

		final CornerPathEffect pathEffect = renderState.effect;
		if (pathEffect != null) {
			imagePaint.setPathEffect(pathEffect);
		}

		// A colour of 0 is fully transparent, so no stroke paint is made and draw paints only the
		// image.
		if (strokeColor != 0) {
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			strokePaint.setColor(strokeColor);

			if (pathEffect != null) {
				strokePaint.setPathEffect(pathEffect);
			}
		}
	}

	@Override
	public final void draw(@NonNull Canvas canvas) {
		final Path path = renderState.path;

		// The colour is painted first so the bitmap lies on top of it.
		if (strokePaint != null) {
			canvas.drawPath(path, strokePaint);
		}
		canvas.drawPath(path, imagePaint);
	}
}
