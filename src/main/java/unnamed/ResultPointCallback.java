/*
 * Callback that receives a single result point as a Point2F.
 */
package unnamed;

public interface ResultPointCallback {
    void onResultPoint(Point2F point2F);
}
