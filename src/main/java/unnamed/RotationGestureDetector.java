/*
 * Detects a two-finger rotation on top of TwoFingerGestureDetector: starting a gesture arms it,
 * each later move calls the RotateListener while armed, and resetGesture recycles the stored
 * events and disarms it. The listener reads the turn from getRotationAngle.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class RotationGestureDetector extends TwoFingerGestureDetector {

    public final RotateListener listener;
    public boolean isRotating;

    public RotationGestureDetector(@NonNull Context context, @NonNull ScaleGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    public RotationGestureDetector(@NonNull Context context, @NonNull SimpleRotateListener listener, @NonNull PixelSize offset) {
        super(context, offset);
        this.listener = listener;
    }

    // angle in degrees between the previous and the current finger vectors
    public final float getRotationAngle() {
        // Previous angle minus current angle: a previous span of (1, 0) and a current span of (0,
        // 1) give (0 - π/2) × 180 / π = -90.
        return (float) ((Math.atan2(this.previousSpanY, this.previousSpanX) - Math.atan2(this.currentSpanY, this.currentSpanX)) * 180.0F / Math.PI);
    }

    @Override
    public final void onGestureStart() {
        this.isRotating = true;
    }

    /**
     * Reports each move of the two fingers; the listener reads the turn from getRotationAngle.
     */
    @Override
    public final void onGestureMove() {
        if (this.isRotating) {
            this.listener.onRotate(this);
        }
    }

    public final void resetGesture() {
        MotionEvent previousEvent = this.previousEvent;
        if (previousEvent != null) {
            // Recycled events go back to the MotionEvent pool, so the fields are nulled to keep
            // them from being read again.
            previousEvent.recycle();
            this.previousEvent = null;
        }
        MotionEvent currentEvent = this.currentEvent;
        if (currentEvent != null) {
            currentEvent.recycle();
            this.currentEvent = null;
        }
        this.inProgress = false;
        this.isRotating = false;
    }

    public interface RotateListener {
        void onRotate(@NonNull RotationGestureDetector detector);
    }

    /**
     * No-op listener; subclasses override onRotate.
     */
    public static class SimpleRotateListener implements RotateListener {
        @Override
        public void onRotate(@NonNull RotationGestureDetector detector) {
        }
    }
}
