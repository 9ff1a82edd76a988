/*
 * Frame layout that hands every touch to the overlay's touch listener, reported against the
 * overlay's content view. With no listener set, it intercepts and consumes all touches, so
 * children receive none. With one set, interception returns false so children still see events,
 * and onTouchEvent always consumes.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchInterceptFrameLayout extends FrameLayout {

    public final WindowOverlayView overlay;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.overlay.touchListener == null) {
            return true;
        }
        this.overlay.touchListener.onTouch(this.overlay.contentView, motionEvent);
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.overlay.touchListener == null) {
            return true;
        }
        this.overlay.touchListener.onTouch(this.overlay.contentView, motionEvent);
        return true;
    }

    public TouchInterceptFrameLayout(WindowOverlayView overlay, Context context) {
        super(context);
        this.overlay = overlay;
    }
}
