package unnamed;

/**
 * A single callback with no arguments and no result.
 */
public interface ActionCallback3 {
    void onAction();
}
