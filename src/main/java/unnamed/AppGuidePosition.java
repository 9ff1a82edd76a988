package unnamed;

/**
 * The corner of the overlay a guide is pinned to, or its centre.
 */
public enum AppGuidePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CENTER
}
