package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OverlayDrawable extends Drawable
{
    /**
     * Container for the {@link CanvasLayer}s drawn by this drawable.
     */
    public CopyOnWriteArrayList<CanvasLayer> overlays = new CopyOnWriteArrayList<>();

    @Override
    public void draw(@NonNull final Canvas canvas)
    {
        drawOverlays(canvas, false);
    }

    @Override
    public void setAlpha(final int alpha)
    {
        // Alpha, color filter and tint are not supported. Calls are reported and ignored.
        UiLog.reportAssertException(new UnsupportedOperationException());
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter)
    {
        UiLog.reportAssertException(new UnsupportedOperationException());
    }

    @Override
    public void setTint(final int tintColor)
    {
        UiLog.reportAssertException(new UnsupportedOperationException());
    }

    @Override
    public int getOpacity()
    {
        // The opacity is reported as PixelFormat.UNKNOWN.
        return PixelFormat.UNKNOWN;
    }

    /**
     * Return the largest X value of all of the overlays.
     * @return The largest X value of the overlays' bounds
     */
    @Override
    public int getIntrinsicWidth()
    {
        // Starts at 0, so with no overlays, or with only negative bounds, the width is 0.
        float largestOffset = 0;

        for (CanvasLayer layer : overlays)
        {
            final RenderState renderState = layer.renderState;

            final boolean isMirrored = renderState.mirrored;
            final RectF bottomRight = renderState.bounds;

            // A mirrored layer uses the larger of right and top, since its axes may be swapped.
            final float offset = isMirrored
                                 ? Math.max(bottomRight.right, bottomRight.top)
                                 : bottomRight.right;
            if (offset > largestOffset)
            {
                largestOffset = offset;
            }
        }
        // The fraction is cut off, not rounded. For example, 99.7 gives 99.
        return (int) largestOffset;
    }

    /**
     * Return the largest Y value of all of the overlays.
     * @return The largest Y value of the overlays' bounds
     */
    @Override
    public int getIntrinsicHeight()
    {
        float largestOffset = 0;

        for (CanvasLayer layer : overlays)
        {
            final RenderState renderState = layer.renderState;

            final boolean isMirrored = renderState.mirrored;
            final RectF bottomRight = renderState.bounds;

            final float offset = isMirrored
                                 ? Math.max(bottomRight.right, bottomRight.top)
                                 : bottomRight.bottom;
            if (offset > largestOffset)
            {
                largestOffset = offset;
            }
        }
        return (int) largestOffset;
    }

    /**
     * Add a collection of {@link CanvasLayer}s to the drawable to be called upon in the subsequent
     * call to {@link Drawable#draw(Canvas)}
     * @param overlays The overlays to add to the drawable for later drawing.
     */
    public final void addOverlays(Collection<CanvasLayer> overlays)
    {
        this.overlays.addAll(overlays);
    }

    /**
     * Replaces the overlays of this drawable with the provided ones.
     * @param overlays The overlays to have drawn by this drawable.
     */
    public final void setOverlays(List<CanvasLayer> overlays)
    {
        // Takes a copy, so later changes to the caller's list have no effect here.
        this.overlays = new CopyOnWriteArrayList<>(overlays);
    }

    /**
     * Draws all of the {@link CanvasLayer}s on the canvas, unless the bounds are empty.
     * @param canvas The canvas on which to draw.
     * @param forceShowOverlays Draws the overlays even when the drawable is not visible.
     */
    public final void drawOverlays(Canvas canvas, boolean forceShowOverlays)
    {
        // Nothing is drawn when the drawable's bounds are empty, even when forced.
        final Rect clipBounds = getBounds();
        if (forceShowOverlays || isVisible())
        {
            if (!clipBounds.isEmpty())
            {
                for (CanvasLayer layer : overlays)
                {
                    layer.draw(canvas);
                }
            }
        }
    }
}
