package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanretix.android.cmail.sketch.components.SketchStickerLayer;
import com.calmetra.wmc.imagelibrary.components.DrawArea;

import java.util.ArrayList;

/**
 * This class handles the touch events for the sketch draw area.
 * Balloon views are hidden when a touch starts. While the tool state is modified the touch events go to
 * the sticker layer; otherwise they go to the gesture detector and the {@link DrawArea}.
 */
public final class SketchTouchHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public DrawArea drawArea;
    /**
     * Holder of the balloon views which are hidden when the user touches the draw area.
     */
    public SketchToolboxManager overlayController;
    /**
     * Sticker layer which handles the touch events while the tool state is modified.
     */
    public SketchStickerLayer stickerLayer;
    /**
     * View Object to determine if touch event occurred inside our outside the defined {@link View}
     */
    public View boundsView;
    /**
     * Tool state; while it is modified, touches do not reach the draw area
     */
    public SketchEditorState toolState;
    /**
     * Pointer to the Android gesture detector for taps, scrolling and long presses
     */
    public GestureDetector gestureDetector;

    /**
     * Handles touch events on the draw area, updating the drawing or
     * sending them to the sticker layer.
     *
     * @param view pointer to the view the event is fired on
     * @param event the motion event
     * @return A value indicating if the event has been processed
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Coordinates are read before any dispatch.
        float mLastTouchX = event.getX();
        float mLastTouchY = event.getY();

        // Ignore touches outside the bounds view, except releases and cancels
        if (boundsView != null && !new Rect(boundsView.getLeft(), boundsView.getTop(), boundsView.getRight(),
                boundsView.getBottom()).contains((int) event.getX(), (int) event.getY())) {
            // Up and cancel outside the bounds still pass, so a stroke started inside can end.
            if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
                return false;
            }
        }

        // Without a balloon holder or sticker layer, events always reach the gesture detector.
        // toolState must still be non-null.
        if (overlayController != null && stickerLayer != null) {
            if (!toolState.touchEnabled) {
                stickerLayer.clearHighlight();
            } else {
                // Hide the balloons and send the touch event only to the sticker layer
                ArrayList<View> balloonListCopy = overlayController.getToolboxes();

                for (View balloon : balloonListCopy) {
                    if (balloon != null) {
                        overlayController.setToolboxVisibility(View.GONE, balloon);
                    }
                }

                // Returning here keeps the gesture detector and the draw area from seeing the
                // event while the tool state is modified.
                stickerLayer.onTouchEvent(event);
                return true;
            }
        }

        // Check for basic gestures
        gestureDetector.onTouchEvent(event);

        int action = event.getAction();
        // Down events reach the draw area through onDown from the gesture detector. Here only up,
        // move and cancel are handled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            // Touches with two or more pointers never draw.
            if (!toolState.touchEnabled && event.getPointerCount() < 2) {
                drawArea.handleTouch(mLastTouchX, mLastTouchY, event.getAction());
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //no-op
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float mLastTouchX = e2.getX();
        float mLastTouchY = e2.getY();

        if (!toolState.touchEnabled && e2.getPointerCount() < 2) {
            drawArea.handleTouch(mLastTouchX, mLastTouchY, e2.getAction());
        } else {
            // False when the tool state is modified or more than one pointer is down.
            return false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        //no-op
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Hides the balloons the same way as the modified branch of onTouch.
        if (overlayController != null) {
            ArrayList<View> balloonListCopy = overlayController.getToolboxes();
            for (View balloon : balloonListCopy) {
                if (balloon != null) {
                    overlayController.setToolboxVisibility(View.GONE, balloon);
                }
            }
        }

        if (!toolState.touchEnabled && e.getPointerCount() < 2) {
            float mLastTouchX = e.getX();
            float mLastTouchY = e.getY();
            drawArea.handleTouch(mLastTouchX, mLastTouchY, e.getAction());
        }
        // Always true, whatever the tool state.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        //no-op
        return false;
    }
}
