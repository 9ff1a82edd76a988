package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root view of an {@link OverlayView2} window: the overlay inflates its content into it, and the
 * touches its content leaves unhandled drive the overlay's drag helper.
 */
@SuppressLint("ViewConstructor")
public final class OverlayContainerView extends FrameLayout {

    public final OverlayView2 overlay;

    public OverlayContainerView(OverlayView2 overlay, Context context) {
        super(context);
        this.overlay = overlay;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DragTouchListener dragHelper = overlay.dragHelper;
        if (dragHelper == null) {
            return super.onTouchEvent(event);
        }
        return dragHelper.onTouch(this, event);
    }
}
