package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener that consumes all touches on a View,
 * so click listeners on that View receive no clicks.
 */
public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event handled, so no click or long-click ever fires.
        return true;
    }
}
