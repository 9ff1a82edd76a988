/*
 * Supplies an overlay's rectangle, a second temporary rectangle, and the guideline grid point
 * array.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface OverlayBoundsProvider {
    @NonNull
    RectF getOverlayViewRectF();

    @NonNull
    RectF getOverlayViewTempRectF();

    float[] getGuidelinesGridPoints();
}
