package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Fills the avatar shape with one colour, as the background drawn under the avatar image.
 */
public final class BackgroundTransformation extends CanvasLayer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackgroundTransformation(@NonNull RenderState renderState, @ColorInt int color) {
        super(renderState);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        if (renderState.effect != null) {
            paint.setPathEffect(renderState.effect);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(renderState.path, paint);
    }
}
