package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the external touch listener of a {@link ChatInputFormFragment}, if one is set,
 * without consuming them.
 */
public final class TouchListenerWrapper implements View.OnTouchListener {

    public final ChatInputFormFragment fragment;

    public TouchListenerWrapper(final ChatInputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final View.OnTouchListener listener = fragment.getInputTouchListener();
        if (listener != null) {
            // The listener's result is ignored, so the event always goes on to the view's own
            // handling.
            listener.onTouch(v, event);
        }
        return false;
    }
}
