package unnamed;

/**
 * Receives attach and detach notifications for a view.
 */
public interface ViewLifecycleListener {

    /**
     * Callback method invoked when attached to the view hierarchy.
     */
    void onAttached();

    /**
     * Callback method invoked when detached from the view hierarchy.
     */
    void onDetached();
}
