/*
 * Callback that receives the new width and height after dimensions change.
 */
package unnamed;

public interface DimensionListener {
    void onDimensionsChanged(int width, int height);
}
