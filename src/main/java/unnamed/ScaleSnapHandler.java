/*
 * Snaps a pinch-zoom step so the scale lands exactly on a target value whenever the unsnapped
 * result would fall inside a bound range. The step passed in is a multiplier on the current scale
 * held by scaleDetector.
 */
package unnamed;

public final class ScaleSnapHandler extends ScaleSnapGesture {

    public float scaleSnapTargetValue;
    public float scaleSnapLeftBound;
    public float scaleSnapRightBound;

    public ScaleSnapHandler(ScaleContext contextController, float targetValue) {
        super(contextController, targetValue);
    }

    public final float snapScale(float scaleDiff) {
        // A step of exactly 1 means no change and is returned as is.
        if (scaleDiff == 1.0f) {
            return scaleDiff;
        }

        // Example: current scale 0.9, step 1.1, target 1.0, bounds 0.95 to 1.05. The result 0.99
        // is in range, so 1.0 / 0.9 ≈ 1.111 is returned, which brings the scale to exactly 1.0.
        // The bounds are inclusive.
        float targetScale = scaleDetector.scale * scaleDiff;

        // If target scale is inside a snap range
        // Snap it to a target value
        if (targetScale < scaleSnapLeftBound || targetScale > scaleSnapRightBound) {
            return scaleDiff;
        }

        return scaleSnapTargetValue / scaleDetector.scale;
    }

    @Override
    public final String toString() {
        return super.toString() + ", mScaleSnapTargetValue="
                + scaleSnapTargetValue + ", mScaleSnapLeftBound="
                + scaleSnapLeftBound + ", mScaleSnapRightBound="
                + scaleSnapRightBound;
    }
}
