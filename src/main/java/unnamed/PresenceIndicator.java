package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

/**
 * Presence availability mark drawn over an avatar (see BaseAvatarController.createPresenceIndicator):
 * a white shape, the availability colour over it (an outline for contacts) and, for availability 1
 * and 2, an inner bar.
 */
public final class PresenceIndicator extends CanvasLayer {

    /**
     * Resolved fill colours keyed by the availability colour index; 0 means not resolved yet.
     */
    public static final SparseIntArray colorCache = new SparseIntArray();

    public Path path;
    public Paint borderPaint;
    public Paint fillPaint;
    public Path innerPath;
    public Paint innerPaint;

    public PresenceIndicator(@NonNull RenderState renderState) {
        super(renderState);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        canvas.drawPath(path, borderPaint);
        canvas.drawPath(path, fillPaint);
        if (innerPath != null && innerPaint != null) {
            canvas.drawPath(innerPath, innerPaint);
        }
    }
}
