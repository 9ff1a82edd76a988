/*
 * Builds a RenderState outline for a shape code inside a rectangle: 0 for a circle, 1 for a
 * rectangle, 2 for a rounded rectangle and 3 for a hexagon.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ShapeFactory {
    @NonNull
    public static RenderState create(@ShapeType int shape, @NonNull RectF rect) {
        // Any code other than 0 to 3 is logged as an assertion failure and drawn as a plain
        // rectangle, so callers always get a shape back.
        if (shape != 0) {
            if (shape != 1) {
                if (shape != 2) {
                    if (shape != 3) {
                        AppLogger.INSTANCE.logAssertion(new AssertionError(StringFormatter.format(shape, "makeShape: Shape=")));
                        return PathShapes.createRect(rect);
                    }
                    return PathShapes.createHexagon(rect.width(), rect.height());
                }
                return PathShapes.createRoundedRect(rect);
            }
            return PathShapes.createRect(rect);
        }
        // The circle uses only the width, centred at (radius, radius) from the origin. For
        // example, a 100×60 rect gives radius 50, centred at (50, 50).
        float radius = rect.width() / 2.0f;
        Path path = new Path();
        path.addCircle(radius, radius, radius, Path.Direction.CW);
        path.close();
        return new RenderState(path, radius, radius);
    }

    /**
     * SOURCE retention keeps the annotation out of the compiled class. It only lets tools check
     * the values passed as shape codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShapeType {
    }
}
