/*
 * Static geometry helpers for shapes drawn inside a rectangle. Point helpers and
 * createQuadrantRect measure from the rectangle's width and height with the origin at 0,0,
 * ignoring its left and top, while createRect and createRoundedRect use its own edges. Each shape
 * is returned as a RenderState holding the Path. The angle arrays hold degree values that
 * getPointOnCircle accepts.
 */
package unnamed;

import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class PathShapes {
    @NonNull
    public static PointF getPointOnCircle(@IntRange(from = 0, to = 360) final int angle, @NonNull final RectF rect) {
        // The centre and radius are truncated to ints, and the radius uses only the width. For
        // example, width 100 and height 80 give cX 50, cY 40 and r = 50 / 5 * 3 = 30, so angle 0
        // maps to (80, 40) and angle 90 to about (50, 70).
        final int cX = (int) (rect.width() / 2);
        final int cY = (int) (rect.height() / 2);
        final int r = cX / 5 * 3;
        final float x = (float) (cX + r * Math.cos(Math.toRadians(angle)));
        final float y = (float) (cY + r * Math.sin(Math.toRadians(angle)));

        return new PointF(x, y);
    }

    @NonNull
    public static PointF getHalfEdgePoint(@IntRange(from = 0, to = 1) final int id, @NonNull final RectF rect) {
        // Returns the centre of the left (id 0) or right (id 1) half; any other id gives (0, 0).
        // For example, a 200x100 rectangle gives (50, 50) and (150, 50).
        final float width = rect.width() / 2;
        final float height = rect.height();
        float x;
        float y;
        switch (id) {
            case 0:
                x = width / 2;
                y = height / 2;
                break;
            case 1:
                x = width + width / 2;
                y = height / 2;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        return new PointF(x, y);
    }

    @NonNull
    public static PointF getQuarterEdgePoint(@IntRange(from = 0, to = 3) final int id, @NonNull final RectF rect) {
        // Returns the centre of a 2x2 cell: 0 top-left, 1 top-right, 2 bottom-left, 3
        // bottom-right; other ids give (0, 0). For example, 200x100 gives (50, 25), (150, 25),
        // (50, 75) and (150, 75).
        final float width = rect.width() / 2;
        final float height = rect.height() / 2;
        float x;
        float y;
        switch (id) {
            case 0:
                x = width / 2;
                y = height / 2;
                break;
            case 1:
                x = width + width / 2;
                y = height / 2;
                break;
            case 2:
                x = width / 2;
                y = height + height / 2;
                break;
            case 3:
                x = width + width / 2;
                y = height + height / 2;
                break;
            default:
                x = 0;
                y = 0;
                break;
        }
        return new PointF(x, y);
    }

    @NonNull
    public static RenderState createCircle(final int left, final int top, final int size) {
        // size / 2 is integer division, so size 9 gives radius 4 and a circle centred at left + 4,
        // top + 4.
        final float radius = size / 2;

        final Path path = new Path();
        path.addCircle(left + radius, top + radius, radius, Path.Direction.CW);
        path.close();

        return new RenderState(path, radius, radius);
    }

    @NonNull
    public static RenderState createQuadrantRect(@IntRange(from = 0, to = 3) final int id, @NonNull final RectF rect) {
        // Ids outside 0 to 3 throw before any path is built.
        if (id < 0 || id > 3) {
            throw new IllegalArgumentException(StringFormatter.format(id, "Illegal index: "));
        }

        final Path path = new Path();

        switch (id) {
            case 0:
                path.addRect(0, 0, rect.width() / 2, rect.height() / 2, Path.Direction.CW);
                break;
            case 1:
                path.addRect(rect.width() / 2, 0, rect.width(), rect.height() / 2, Path.Direction.CW);
                break;
            case 2:
                path.addRect(0, rect.height() / 2, rect.width() / 2, rect.height(), Path.Direction.CW);
                break;
            case 3:
                path.addRect(rect.width() / 2, rect.height() / 2, rect.width(), rect.height(), Path.Direction.CW);
                break;
        }
        path.close();

        getQuarterEdgePoint(id, rect);

        return new RenderState(path);
    }

    @NonNull
    public static RenderState createRect(@NonNull final RectF rect) {
        final Path path = new Path();
        path.addRect(rect, Path.Direction.CW);
        path.close();

        return new RenderState(path, rect.centerX(), rect.centerY());
    }

    @NonNull
    public static RenderState createHexagon(final float w, final float h) {
        // Builds a regular hexagon centred in the box, with vertices on the horizontal axis and
        // flat top and bottom edges. For example, 100x80 gives centre (50, 40), s 40 and v about
        // 34.6, with vertices from (90, 40) round to (10, 40).
        final float pX = w / 2;
        final float pY = h / 2;
        final float s = Math.min(pX, pY);
        final float v = (float) (s * Math.sqrt(3) / 2);
        final float hS = s / 2;

        final Path path = new Path();
        path.moveTo(s + pX, pY);
        path.lineTo(hS + pX, pY - v);
        path.lineTo(-hS + pX, pY - v);
        path.lineTo(-s + pX, pY);
        path.lineTo(-hS + pX, pY + v);
        path.lineTo(hS + pX, pY + v);
        path.lineTo(s + pX, pY);
        path.close();

        // Corner rounding is 8 when the smaller side is at least 80, otherwise a tenth of that
        // side with a minimum of 2: 50 gives 5, and 15 gives 2.
        final float cornerRadius = Math.min((int) w, (int) h) >= 80 ? 8 : Math.max(Math.min((int) w, (int) h) / 10, 2);
        final CornerPathEffect effect = new CornerPathEffect(cornerRadius);
        return new RenderState(path, pX, pY, effect, true);
    }

    @NonNull
    public static RenderState createRoundedRect(@NonNull final RectF rect) {
        // The corner radius is 24% of the width on both axes, so width 50 gives 12. Each corner is
        // a quadratic curve whose control point is the rectangle's corner.
        final float cornerRadius = rect.width() * 0.24f;
        final Path path = new Path();
        path.moveTo(rect.left + cornerRadius, rect.top);
        path.lineTo(rect.right - cornerRadius, rect.top);
        path.quadTo(rect.right, rect.top, rect.right, rect.top + cornerRadius);
        path.lineTo(rect.right, rect.bottom - cornerRadius);
        path.quadTo(rect.right, rect.bottom, rect.right - cornerRadius, rect.bottom);
        path.lineTo(rect.left + cornerRadius, rect.bottom);
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - cornerRadius);
        path.lineTo(rect.left, rect.top + cornerRadius);
        path.quadTo(rect.left, rect.top, rect.left + cornerRadius, rect.top);
        path.close();

        return new RenderState(path, rect.centerX(), rect.centerY());
    }

    public static final int[] ANGLES_ARROW = {180, 270, 90, 0};
    public static final int[] ANGLES_HALF = {90, 270};
    public static final int[] ANGLES_DIAGONAL = {225, 315, 135, 45};
    public static final int[] ANGLES_WIDE = {180, 360};
}
