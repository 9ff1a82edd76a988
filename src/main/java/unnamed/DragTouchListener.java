/*
 * Turns raw touch events on a view into tap and drag callbacks on a DragHandler, keeping positions
 * in a shared DragState. A down event records the start point and the finger's offset inside the
 * view. Move events first wait out a 6-pixel slop and then report the view's new position. An up
 * event ends the drag or, when no drag started and at most a second has passed, reports a tap.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class DragTouchListener implements View.OnTouchListener {
    public final DragHandler dragHandler;
    /**
     * True from the first move past the slop until the next up event.
     */
    public boolean dragging;
    public final DragState dragState;

    public DragTouchListener(DragState dragState, DragHandler dragHandler) {
        this.dragHandler = dragHandler;
        this.dragState = dragState;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DragHandler handler = this.dragHandler;
        if (!handler.isDragEnabled()) {
            // While dragging is disabled, every event is consumed and ignored.
            return true;
        } else {
            DragState state = this.dragState;
            // These values are read before this event updates the state. The move case tests these
            // older values, so the slop check uses the position stored by the previous event.
            int lastX = state.lastX;
            int lastY = state.lastY;
            int startX = state.startX;
            int startY = state.startY;
            int action = motionEvent.getAction();
            switch (action) {
                case 0:
                    state.downTime = System.currentTimeMillis();
                    state.lastX = (int) motionEvent.getRawX();
                    state.lastY = (int) motionEvent.getRawY();
                    state.startX = state.lastX;
                    state.startY = state.lastY;
                    // The offset of the touch point inside the view is subtracted on each move, so
                    // the view keeps its grip point under the finger.
                    state.offsetX = state.startX - handler.getViewX();
                    state.offsetY = state.lastY - handler.getViewY();
                    state.pendingAction = null;
                    // Each gesture starts with no pending action and an empty sample history.
                    state.samples.clear();
                    return true;
                case 1:
                    long now = System.currentTimeMillis();
                    if (this.dragging) {
                        handler.onDragEnd();
                    } else if (now - state.downTime <= 1000L) {
                        // Released quickly without dragging: treat as a tap
                        handler.onTap();
                    }

                    this.dragging = false;
                    break;
                case 2:
                    state.lastX = (int) motionEvent.getRawX();
                    state.lastY = (int) motionEvent.getRawY();
                    // Not yet dragging and still within 6 pixels of the start on both axes: the
                    // move is not treated as a drag.
                    if (!this.dragging
                            && Math.abs(lastY - startY) < 6
                            && Math.abs(lastX - startX) < 6) {
                        return false;
                    }

                    if (!this.dragging) {
                        handler.onDragStart();
                    }

                    this.dragging = true;
                    // Only single-finger moves reposition the view.
                    if (motionEvent.getPointerCount() == 1) {
                        int moveX = (int) (motionEvent.getRawX() - state.offsetX);
                        int moveY = (int) (motionEvent.getRawY() - state.offsetY);
                        handler.onDragMove(moveX, moveY);
                        ArrayList<TransferStats> samples = state.samples;
                        // Keeps the three most recent samples: the oldest is dropped before a
                        // fourth is added.
                        if (samples.size() >= 3) {
                            samples.remove(0);
                        }

                        // Each sample stores the new x in chunkCount, the new y in chunkIndex and
                        // the time in milliseconds in sizeBytes.
                        TransferStats stats = new TransferStats();
                        stats.chunkCount = moveX;
                        stats.chunkIndex = moveY;
                        stats.sizeBytes = System.currentTimeMillis();
                        samples.add(stats);
                    }

                    handler.onDragUpdate();
            }

            return false;
        }
    }
}
