package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Builds the shape of an avatar from its path shape code (see {@link ContactAvatarLoader#toPathShape}).
 */
public final class RenderStateFactory {

    private RenderStateFactory() {
    }

    /**
     * Codes are 0 circle, 1 square, 2 square with rounded corners and 3 hexagon; unknown codes are
     * reported and drawn as a square, as toPathShape does for unknown shapes.
     */
    @NonNull
    public static RenderState create(final int pathShape, @NonNull final RectF bounds) {
        switch (pathShape) {
            case 0:
                return PathShapes.createCircle((int) bounds.left, (int) bounds.top,
                        (int) Math.min(bounds.width(), bounds.height()));
            case 1:
                return PathShapes.createRect(bounds);
            case 2:
                return PathShapes.createRoundedRect(bounds);
            case 3:
                return PathShapes.createHexagon(bounds.width(), bounds.height());
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Invalid path shape=" + pathShape));
                return PathShapes.createRect(bounds);
        }
    }
}
