package unnamed;

/**
 * Content that exposes an index and can be reset
 */
public interface LoadableContent {
    /**
     * Clears the content back to its unloaded state.
     */
    void reset();
    // Returns the current index
    int getIndex();
}
