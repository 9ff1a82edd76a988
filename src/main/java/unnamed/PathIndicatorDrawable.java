/*
 * Draws three paths on a canvas in a fixed order: the base render state path with the fill paint,
 * its own path with the border paint, and the geometry path with the stroke paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public final class PathIndicatorDrawable extends CanvasLayer {

    public static final SparseIntArray SLOT_MAP = new SparseIntArray();

    public Path         path;
    public RenderState geometry;
    public Paint  fillPaint;
    public Paint borderPaint;
    public Paint  strokePaint;

    public PathIndicatorDrawable(RenderState renderState) {
        super(renderState);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Order matters because later paths are painted over earlier ones, so the stroke ends up
        // on top of the border and the fill.
        canvas.drawPath(renderState.path, fillPaint);
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(geometry.path, strokePaint);
    }
}
