package unnamed;

/**
 * Single-method completion notification with no result passed back.
 */
public interface Callback {
    void onComplete();
}
