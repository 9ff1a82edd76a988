package unnamed;

import android.view.MotionEvent;

/**
 * Sees the touch events that an intercepting layout (InterceptTouchFrameLayout,
 * InterceptTouchCoordinatorLayout) is asked to intercept.
 */
public interface OnInterceptTouchListener {
    /**
     * @return true to intercept the event (the coordinator layout honours it; the frame layout
     * only lets the listener observe)
     */
    boolean onInterceptTouchEvent(MotionEvent event);
}
