package unnamed;

/**
 * Start and stop hooks, in that order, for an owner's lifecycle.
 */
public interface LifecycleCallbacks2 {
    void onStart();

    void onStop();
}
