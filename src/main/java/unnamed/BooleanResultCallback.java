/*
 * Callback that receives a single boolean outcome.
 */
package unnamed;

public interface BooleanResultCallback {
    void onResult(boolean result);
}
