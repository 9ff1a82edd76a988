/*
 * Callback with a single no-argument notification, invoked when some action finishes.
 */
package unnamed;

public interface ActionCallback {
    void onFinished();
}
