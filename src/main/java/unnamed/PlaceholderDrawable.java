package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link CanvasLayer} that fills the render state's path with a placeholder avatar image. The paint
 * holding the image shader is set after construction; without one nothing is drawn.
 */
public final class PlaceholderDrawable extends CanvasLayer {

	@Nullable
	public Paint paint;

	public PlaceholderDrawable(@NonNull RenderState renderState) {
		super(renderState);
	}

	@Override
	public final void draw(@NonNull Canvas canvas) {
		if (paint != null) {
			canvas.drawPath(renderState.path, paint);
		}
	}
}
