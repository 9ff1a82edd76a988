/*
 * Draws the path from the shared render state with the paint field; the constructor leaves paint
 * unset, so it must be assigned before draw runs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Draws this shape using just a path
 */
public final class PathDrawable extends CanvasLayer {

    public Paint paint;

    public PathDrawable(final RenderState state) {
        super(state);
    }

    @Override
    public final void draw(@NonNull final Canvas canvas) {
        canvas.drawPath(this.renderState.path, this.paint);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawSource {
    }

}
