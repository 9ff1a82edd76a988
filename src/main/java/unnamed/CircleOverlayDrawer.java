package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Round crop window: the frame colour covers the whole overlay except the oval inscribed in the
 * crop rectangle.
 */
public final class CircleOverlayDrawer extends OverlayDrawer {

    /** The oval of the crop window, rebuilt on every change; set by the owner after creation. */
    @NonNull
    public Path path = new Path();

    public CircleOverlayDrawer(@NonNull OverlayOptions settings, @NonNull CropOverlayProvider provider) {
        super(settings, provider);
    }

    @Override
    public void drawOverlay(@NonNull Canvas canvas) {
        canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
        canvas.drawPaint(framePaint);
        canvas.restore();
    }

    @Override
    public void onCropRectChanged() {
        path.reset();
        path.addOval(provider.getOverlayViewRectF(), Path.Direction.CW);
    }
}
