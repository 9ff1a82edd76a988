package unnamed;

/**
 * Told when an image view goes back to rest after a touch, e.g. once the image has been wrapped
 * back into the crop bounds.
 */
public interface ViewStateListener {
    void onTouchIdle();
}
