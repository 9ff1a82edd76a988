package unnamed;

import java.util.ArrayList;

/**
 * Touch state of a dragged overlay (the call head): where the finger went down and last was,
 * the grab offset inside the view, and the last drag samples (TransferStats: x = chunkCount,
 * y = chunkIndex, time = sizeBytes) that DragTouchListener records. When the drag ends
 * HeartbeatScheduler.animateToEdge fits a line through the samples into {@link #measurement}
 * (a least-squares accumulator: count, mean = mean x, variance = mean y, min = sum x,
 * sum = sum y, max = sum of squared x deviations, sumSquares = sum of x*y deviations), and the
 * fly-to-edge animation follows that line.
 */
public final class DragState {
    public long downTime;
    public int lastX;
    public int lastY;
    public int startX;
    public int startY;
    public int offsetX;
    public int offsetY;
    public Runnable pendingAction;
    public final ArrayList<TransferStats> samples = new ArrayList<>();
    public Measurement measurement;

    /**
     * Slope of the fitted line, or NaN when fewer than two samples were fitted or they all share
     * one x.
     */
    private double getSlope() {
        final Measurement fit = measurement;
        if (fit == null || fit.count < 2 || Math.abs(fit.max) < 10 * Double.MIN_VALUE) {
            return Double.NaN;
        }
        return fit.sumSquares / fit.max;
    }

    /**
     * Whether the last drag gave a line to follow.
     */
    public boolean isSnappable() {
        return !Double.isNaN(getSlope());
    }

    /**
     * The edge the drag was heading to: 1 for the right edge, 0 for the left one, and
     * Integer.MIN_VALUE when the samples do not tell (fewer than two, or no sideways move).
     */
    public int getSnapBound() {
        if (samples.size() < 2) {
            return Integer.MIN_VALUE;
        }
        final int firstX = samples.get(0).chunkCount;
        final int lastSampleX = samples.get(samples.size() - 1).chunkCount;
        if (firstX == lastSampleX) {
            return Integer.MIN_VALUE;
        }
        return lastSampleX > firstX ? 1 : 0;
    }

    /**
     * The y of the fitted line at x; without a line, the view's y where the drag left it.
     */
    public int getSnapTarget(int x) {
        final double slope = getSlope();
        if (Double.isNaN(slope)) {
            return lastY - offsetY;
        }
        final Measurement fit = measurement;
        final double intercept = (fit.sum - slope * fit.min) / fit.count;
        return (int) Math.round(intercept + slope * x);
    }
}
