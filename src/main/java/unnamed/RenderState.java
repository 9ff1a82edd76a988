package unnamed;

import android.graphics.CornerPathEffect;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Path with bounds computed once at construction, plus an optional corner effect and a mirrored
 * flag (set for the hexagon, whose path is shorter than its square: OverlayDrawable then sizes
 * the layer by its right edge on both axes).
 */
public final class RenderState
{
    public final RectF bounds;

    public final Path path;

    public final CornerPathEffect effect;

    public final boolean mirrored;

    public RenderState(@NonNull Path path, float centerX, float centerY)
    {
        this(path, centerX, centerY, null, false);
    }

    @SuppressWarnings("SameParameterValue")
    public RenderState(@NonNull Path path, float centerX, float centerY, @Nullable CornerPathEffect pathEffect, boolean closed)
    {
        // The center is not stored; only the path, effect and flag are kept.
        this(path, pathEffect, closed);

        @SuppressWarnings("unused") final PointF center = new PointF(centerX, centerY);
    }

    public RenderState(@NonNull Path path)
    {
        this(path, null, false);
    }

    public RenderState(@NonNull Path path, @Nullable CornerPathEffect pathEffect, boolean closed)
    {
        this.path = path;

        bounds = new RectF();

        // Bounds use the path as it is now; later changes to the path do not update them.
        path.computeBounds(bounds, false);

        this.effect = pathEffect;

        this.mirrored = closed;
    }
}
