package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws the crop overlay's shape: the frame that dims the image outside the crop window. The
 * window's guidelines, corners and border are drawn by the overlay view with the paints made
 * here; a paint stays null when its width is not positive, and that part is not drawn.
 */
public abstract class OverlayDrawer {

    @NonNull
    public final OverlayOptions settings;
    @NonNull
    public final CropOverlayProvider provider;
    @NonNull
    public final Paint framePaint;
    @Nullable
    public final Paint guidelinesPaint;
    @Nullable
    public final Paint cornersPaint;
    @Nullable
    public final Paint borderPaint;

    public OverlayDrawer(@NonNull OverlayOptions settings, @NonNull CropOverlayProvider provider) {
        this.settings = settings;
        this.provider = provider;
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(settings.frameColor);
        guidelinesPaint = createStrokePaint(settings.guidelinesWidth, settings.guidelinesColor);
        cornersPaint = createStrokePaint(settings.cornersWidth, settings.cornersColor);
        borderPaint = createStrokePaint(settings.bordersWidth, settings.bordersColor);
    }

    @Nullable
    public static Paint createStrokePaint(float width, int color) {
        if (width <= 0.0F) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }

    /**
     * Draws the frame around the crop window of {@link #provider}.
     */
    public abstract void drawOverlay(@NonNull Canvas canvas);

    /**
     * Called each time the crop window moves or changes size, before it is drawn again.
     */
    public abstract void onCropRectChanged();
}
