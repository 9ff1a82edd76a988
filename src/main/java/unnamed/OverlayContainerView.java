package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root view of an {@link WindowOverlayView} window: the overlay inflates its content into it, and the
 * touches its content leaves unhandled drive the overlay's drag helper.
 */
@SuppressLint("ViewConstructor")
public final class OverlayContainerView extends FrameLayout {

    public final WindowOverlayView overlay;

    public OverlayContainerView(WindowOverlayView overlay, Context context) {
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
