/*
 * Replays a recorded freehand stroke onto a draw area, with the stroke width scaled to the area's
 * current width. The constructor keeps its own RecordedPath built from the given points. draw()
 * strokes the path with a copy of the area's paint, then invalidates the area so it is redrawn.
 */
package unnamed;

import android.graphics.Paint;

import com.calmetra.wmc.imagelibrary.components.DrawArea;

/**
 * Action that draws a recorded path in the shared sketch mode, with a given color
 * and a stroke width relative to the draw area width.
 */
public final class SharedSketchDrawAction extends SketchAction {


    public final RecordedPath path;

    public final int color;

    public final float strokeWidthFactor;

    public SharedSketchDrawAction(RecordedPath path, int color, float strokeWidthFactor, boolean trackable) {
        super(trackable);
        this.tag = "SharedSketchActionDraw";
        // A new RecordedPath is built from the points, so the action does not hold the caller's
        // path object.
        this.path = new RecordedPath(path.points);
        this.color = color;
        this.strokeWidthFactor = strokeWidthFactor;
    }

    /**
     * Reports true whatever value was passed to the constructor.
     */
    @Override
    public final boolean isTrackable() {
        return true;
    }

    @Override
    public final void draw(DrawArea drawArea) {
        if (drawArea == null) {
            UiLog.error(this.tag, "draw", "Draw are is invalid");
            return;
        }
        // Width scales with the area. For example, a factor of 0.01 on a 1080-pixel-wide area
        // gives a 10.8-pixel stroke.
        float strokeWidth = this.strokeWidthFactor * drawArea.getAreaWidth();
        drawArea.prepareCanvas();
        // The area's paint is copied, so changing the color and width here leaves the shared paint
        // untouched.
        Paint paint = new Paint(drawArea.drawPaint);
        paint.setColor(this.color);
        paint.setStrokeWidth(strokeWidth);

        // A degenerate path would draw nothing as a path, so a single point from the recorded
        // points is drawn instead.
        if (this.path.isDegenerate()) {
            FloatPoint point = ListUtils2.getFromEnd(1, this.path.points);
            drawArea.canvas.drawPoint(point.x, point.y, paint);
        } else {
            drawArea.canvas.drawPath(this.path, paint);
        }
        drawArea.invalidate();
    }
}
