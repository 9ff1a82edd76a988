package unnamed;

/**
 * A resource or piece of work that can be released or cancelled.
 */
public interface Disposable {
    /**
     * Releases the resource or cancels the work; calling it again has no further effect.
     */
    void dispose();
}
