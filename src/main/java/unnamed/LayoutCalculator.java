package unnamed;

import android.graphics.Rect;

/**
 * Computes bounds and a similarity score from two layout items.
 */
public abstract class LayoutCalculator {
    public abstract Rect computeBounds(LayoutItem item1, LayoutItem item2);
    public abstract float computeSimilarity(LayoutItem item1, LayoutItem item2);
}
