package unnamed;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

/**
 * The gesture detectors of an image view and the callback their listeners report to. A detector
 * stays null when its gesture is not enabled for the view.
 */
public final class GestureManager {

    public GestureCallback callback;

    /** Scroll and tap gestures. */
    public GestureDetector gestureDetector;

    public RotationGestureDetector rotationDetector;

    public ScaleGestureDetector scaleDetector;
}
