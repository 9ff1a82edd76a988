/*
 * Strategy comparing two Dimensions2 values: one method yields bounds, the other a similarity
 * score.
 */
package unnamed;

import android.graphics.Rect;

public abstract class LayoutCalculator {
    public abstract Rect computeBounds(Dimensions2 item1, Dimensions2 item2);
    public abstract float computeSimilarity(Dimensions2 item1, Dimensions2 item2);
}
