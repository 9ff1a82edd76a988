package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives the overlay drawer the crop window to draw: its rectangle, a scratch rectangle used for
 * clipping, and the cached guideline points (null until computed).
 */
public interface CropOverlayProvider {

    @Nullable
    float[] getGuidelinesGridPoints();

    @NonNull
    RectF getOverlayViewRectF();

    @NonNull
    RectF getOverlayViewTempRectF();
}
