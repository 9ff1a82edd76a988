package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Rectangular crop window: the frame colour covers the whole overlay except the crop rectangle.
 */
public final class RectangleOverlayDrawer extends OverlayDrawer {

    /** The crop window as of the last change, in overlay coordinates. */
    @NonNull
    public final RectF window = new RectF();

    public RectangleOverlayDrawer(@NonNull OverlayOptions settings, @NonNull CropOverlayProvider provider) {
        super(settings, provider);
        window.set(provider.getOverlayViewRectF());
    }

    @Override
    public void drawOverlay(@NonNull Canvas canvas) {
        canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(window);
        } else {
            canvas.clipRect(window, Region.Op.DIFFERENCE);
        }
        canvas.drawPaint(framePaint);
        canvas.restore();
    }

    @Override
    public void onCropRectChanged() {
        window.set(provider.getOverlayViewRectF());
    }
}
