/*
 * A single-method callback whose onAction takes no arguments and returns nothing.
 */
package unnamed;

public interface ContactPhotosLoadedCallback {
    void onAction();
}
