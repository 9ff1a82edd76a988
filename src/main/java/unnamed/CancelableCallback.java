/*
 * Declares one callback, onCanceled, for implementers to receive cancellation.
 */
package unnamed;

public interface CancelableCallback {
    void onCanceled();
}
