package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the two-finger detectors (RotationGestureDetector). It follows a gesture made with two
 * pointers and keeps the vector from the first to the second finger in the previous and in the
 * current event (previousSpanX/Y, currentSpanX/Y), which the subclass reads to measure the
 * change. A gesture starts when the second pointer goes down with both fingers away from the
 * screen edges, and ends when a pointer goes up or the touch is cancelled.
 */
public abstract class TwoFingerGestureDetector {

    public final Context context;

    /**
     * Fingers closer than this to a screen edge don't start a gesture (a swipe in from the edge).
     */
    public final float edgeSlop;

    /**
     * Position of the detector's view inside its container, added to the finger positions to
     * place them on screen; null takes the view's position from each event instead.
     */
    @Nullable
    public final PixelSize offset;

    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public boolean inProgress;

    /**
     * True while the two fingers are down but one of them lies in the edge slop.
     */
    public boolean sloppyGesture;

    public float previousSpanX;
    public float previousSpanY;
    public float currentSpanX;
    public float currentSpanY;

    public TwoFingerGestureDetector(@NonNull Context context) {
        this.context = context;
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        this.offset = null;
    }

    public TwoFingerGestureDetector(@NonNull Context context, @NonNull PixelSize offset) {
        this.context = context;
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        this.offset = offset;
    }

    /**
     * Called once when a two-finger gesture starts.
     */
    public abstract void onGestureStart();

    /**
     * Called for each move of a gesture in progress, after the spans have been updated.
     */
    public abstract void onGestureMove();

    /**
     * Drops the stored events and ends the gesture.
     */
    public abstract void resetGesture();

    /**
     * Feeds one touch event to the detector; always consumes it.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        int action = event.getActionMasked();
        if (!inProgress) {
            handleStartEvent(action, event);
        } else {
            handleProgressEvent(action, event);
        }
        return true;
    }

    private void handleStartEvent(int action, @NonNull MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() < 2) {
                    return;
                }
                resetGesture();
                previousEvent = MotionEvent.obtain(event);
                updateSpans(event);
                sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture) {
                    startGesture();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began in the edge slop starts once both fingers have left it.
                if (!sloppyGesture || previousEvent == null || event.getPointerCount() < 2) {
                    return;
                }
                sloppyGesture = isSloppyGesture(event);
                if (!sloppyGesture) {
                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);
                    updateSpans(event);
                    startGesture();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sloppyGesture) {
                    resetGesture();
                    sloppyGesture = false;
                }
                break;
            default:
                break;
        }
    }

    private void handleProgressEvent(int action, @NonNull MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2) {
                    return;
                }
                updateSpans(event);
                onGestureMove();
                // The next move is measured from this one.
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetGesture();
                sloppyGesture = false;
                break;
            default:
                break;
        }
    }

    private void startGesture() {
        inProgress = true;
        onGestureStart();
    }

    /**
     * Keeps a copy of the event as the current one and measures the finger vectors of the previous
     * and the current event.
     */
    public final void updateSpans(@NonNull MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = MotionEvent.obtain(event);
        MotionEvent previous = previousEvent != null ? previousEvent : event;
        previousSpanX = previous.getX(1) - previous.getX(0);
        previousSpanY = previous.getY(1) - previous.getY(0);
        currentSpanX = event.getX(1) - event.getX(0);
        currentSpanY = event.getY(1) - event.getY(0);
    }

    /**
     * Whether either finger lies within the edge slop of the screen.
     */
    public final boolean isSloppyGesture(@NonNull MotionEvent event) {
        Point screen = DisplayUtils.getDisplaySizeFromContext(context);
        float shiftX;
        float shiftY;
        if (offset != null) {
            shiftX = offset.width;
            shiftY = offset.height;
        } else {
            shiftX = event.getRawX() - event.getX();
            shiftY = event.getRawY() - event.getY();
        }
        float rightEdge = screen.x - edgeSlop;
        float bottomEdge = screen.y - edgeSlop;
        for (int i = 0; i < 2; i++) {
            float x = event.getX(i) + shiftX;
            float y = event.getY(i) + shiftY;
            if (x < edgeSlop || y < edgeSlop || x > rightEdge || y > bottomEdge) {
                return true;
            }
        }
        return false;
    }
}
