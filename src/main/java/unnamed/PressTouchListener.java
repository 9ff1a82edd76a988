package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a touch on the toolbar title spinner into a click for the given listener: the click fires
 * when the finger is lifted, and the touch is consumed so the spinner's own drop-down does not
 * open.
 */
public final class PressTouchListener implements View.OnTouchListener {

    public final View.OnClickListener listener;

    public PressTouchListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onClick(view);
        }
        return true;
    }
}
