/*
 * Paints the configured background color over the whole canvas except the overlay view's
 * rectangle, which is left uncovered.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;

import androidx.annotation.NonNull;

public final class OverlayColorDrawable extends OverlayLayer {
    @Override
    public final void drawOverlay(@NonNull final Canvas canvas) {
        canvas.save();
        // DIFFERENCE removes the rectangle from the drawable area, so drawColor fills only the
        // area around it.
        canvas.clipRect(this.overlayView.getOverlayViewRectF(), Region.Op.DIFFERENCE);
        canvas.drawColor(this.config.backgroundColor);
        // restore drops the clip, so later drawing on the same canvas is not limited by it.
        canvas.restore();
    }

    public OverlayColorDrawable(OverlayConfig config, OverlayView overlayView) {
        super(config, overlayView);
    }
}
