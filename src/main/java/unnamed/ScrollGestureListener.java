/*
 * Forwards scroll gestures from a GestureDetector to the gesture manager's callback.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The gesture manager whose callback is moved by scroll gestures.
     */
    public final GestureManager owner;

    public ScrollGestureListener(GestureManager controller) {
        owner = controller;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        owner.callback.onScroll(distanceX, distanceY);
        // Returning true marks every scroll as consumed; the raw distances are passed on
        // unchanged.
        return true;
    }
}
