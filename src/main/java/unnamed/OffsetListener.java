package unnamed;

/**
 * Receives both axes in one call, so they update together.
 */
public interface OffsetListener {

    /**
     * Called with a new pair of offsets.
     * @param xOffset the offset along the X axis
     * @param yOffset the offset along the Y axis
     */
    void onOffsetChanged(float xOffset, float yOffset);
}
