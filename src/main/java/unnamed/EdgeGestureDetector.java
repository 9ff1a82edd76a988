package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base detector for two-pointer gestures.
 * <p>It keeps a reference event and a copy of the latest event, their pressures and the vector between the first
 * two pointers of each, and treats gestures whose pointers are near the screen edges as sloppy.</p>
 */
public abstract class EdgeGestureDetector {
    
    /**
     * Reference event of the current gesture; replaced whenever the listener has handled a step.
     */
    public MotionEvent downEvent;
    /**
     * Copy of the most recent event, updated by {@link #recordEvents(MotionEvent)}.
     */
    public MotionEvent previousEvent;
    
    /**
     * Whether a gesture is in progress.
     */
    public boolean isActive;
    
    // Vector between the first two pointers of downEvent (initial) and of the latest event
    public float initialDeltaX, initialDeltaY;
    public float deltaX, deltaY;
    
    public final Context context;
    /**
     * Set by the one-argument and PixelSize constructors; the (Context, int) constructor leaves
     * edgeSlop and margin at their defaults.
     */
    public float edgeSlop;
    public PixelSize margin;
    
    /**
     * pressure comes from the latest event and previousPressure from downEvent, each read at its
     * action index.
     */
    public float pressure;
    public float previousPressure;
    
    public EdgeGestureDetector(Context context) {
        this(context, 0);
        margin = new PixelSize(0, 0);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }
    
    public EdgeGestureDetector(Context context, int ignored) {
        this.context = context;
    }
    
    public EdgeGestureDetector(Context context, PixelSize margin) {
        this(context, 0);
        this.margin = margin;
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }
    
    /**
     * Starts, advances or ends the gesture for the given event.
     */
    public final void handleTouch(MotionEvent motionEvent) {
        // Masking with 0xff drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for
        // any pointer.
        int action = motionEvent.getAction() & 0xff;
        if (!isActive) {
            MultiTouchGestureDetector detector = (MultiTouchGestureDetector) this;
            if (action != MotionEvent.ACTION_MOVE) {
                // A gesture starts only when a further pointer goes down; a plain ACTION_DOWN is
                // ignored.
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    detector.resetState();
                    detector.downEvent = MotionEvent.obtain(motionEvent);
                    detector.recordEvents(motionEvent);
                    // Starting in the edge zone marks the gesture sloppy; it becomes active only
                    // on a later move that leaves the zone.
                    if (!(detector.sloppyGesture = detector.isInEdgeZone(motionEvent))) {
                        detector.isActive = true;
                    }
                }
            } else if (detector.sloppyGesture && !(detector.sloppyGesture = detector.isInEdgeZone(motionEvent))) {
                detector.isActive = true;
            }
        } else {
            MultiTouchGestureDetector detector = (MultiTouchGestureDetector) this;
            MultiTouchGestureDetector.Listener listener = detector.listener;
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        detector.recordEvents(motionEvent);
                        detector.resetState();
                    }
                } else {
                    detector.resetState();
                }
            } else {
                detector.recordEvents(motionEvent);
                // Only report a step while the pressure has not dropped too much
                if (detector.pressure / detector.previousPressure > 0.67F) {
                    listener.onGesture(detector);
                    // Only a reported step replaces downEvent, so the next step is measured from
                    // it. E.g. 0.5 / 0.8 = 0.625 skips the step. If both pressures are 0 the ratio
                    // is NaN and nothing is reported.
                    detector.downEvent.recycle();
                    detector.downEvent = MotionEvent.obtain(motionEvent);
                }
            }
        }
    }
    
    /**
     * Checks whether the event lies near the screen edges.
     * @return <b>true</b> for events within {@link #edgeSlop} (from {@link ViewConfiguration#getScaledEdgeSlop()})
     * of the left or top edge, or of the right or bottom edge moved inwards by {@link #margin}.
     */
    public final boolean isInEdgeZone(MotionEvent motionEvent) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Example: widthPixels 1080, edgeSlop 24 and margin.width 0 give rightEdge 1056.
        float rightEdge = (float) displayMetrics.widthPixels - edgeSlop - margin.width;
        float bottomEdge = (float) displayMetrics.heightPixels - edgeSlop - margin.height;
        // Raw coordinates are screen-relative, matching the display metrics used above.
        float eventX = motionEvent.getRawX();
        float eventY = motionEvent.getRawY();
        return eventX < edgeSlop || eventY < edgeSlop || eventX > rightEdge || eventY > bottomEdge;
    }
    
    /**
     * Stores a copy of the event and updates pressures and pointer vectors.
     */
    public final void recordEvents(MotionEvent motionEvent) {
        MotionEvent newDownEvent;
        // downEvent must already be set; its time, pressure and pointers are read below.
        newDownEvent = downEvent;
        // @formatter:off
        if (previousEvent != null) {
            // The old copy is recycled before a new one is obtained, returning it to the
            // MotionEvent pool.
            previousEvent.recycle();
            previousEvent = null;
        }
        previousEvent = MotionEvent.obtain(motionEvent);
        long newEventTime = motionEvent.getEventTime();
        long startEventTime = newDownEvent.getEventTime();
        pressure = motionEvent.getPressure(motionEvent.getActionIndex());
        previousPressure = newDownEvent.getPressure(newDownEvent.getActionIndex());
        // Vectors between the first two pointers, if both events have them
        newDownEvent = downEvent;
        // If either event has fewer than two pointers, all four deltas keep their previous values.
        if (motionEvent.getPointerCount() >= 2 && downEvent.getPointerCount() >= 2) {
            float downX1 = newDownEvent.getX(0),
                    downY1 = newDownEvent.getY(0),
                    downX2 = newDownEvent.getX(1),
                    downY2 = newDownEvent.getY(1);
            initialDeltaX = downX2 - downX1;
            initialDeltaY = downY2 - downY1;
            float x1 = motionEvent.getX(0),
                    y1 = motionEvent.getY(0),
                    x2 = motionEvent.getX(1),
                    y2 = motionEvent.getY(1);
            deltaX = x2 - x1;
            deltaY = y2 - y1;
        }
        // @formatter:on
    }
}
