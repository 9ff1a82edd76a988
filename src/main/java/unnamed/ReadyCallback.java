package unnamed;

/**
 * Told when the thing it waits for is ready to act on.
 */
public interface ReadyCallback {

    void onReady();
}
