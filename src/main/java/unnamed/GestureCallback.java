package unnamed;

/**
 * Receives the gestures that a {@link GestureManager}'s detectors recognise on an image view.
 */
public interface GestureCallback {

    /**
     * The user dragged by the given distances since the last scroll event.
     */
    void onScroll(float distanceX, float distanceY);
}
