/*
 * Two no-argument callbacks, one for cancelling and one for confirming.
 */
package unnamed;

public interface ActivityLifecycleListener {
    void onCancel();

    void onConfirm();
}
