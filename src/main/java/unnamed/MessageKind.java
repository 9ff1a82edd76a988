package unnamed;

/**
 * How the size of a file (or of one of its transformations) stands against the recipient's limits.
 * The handlers map these by ordinal, so the order is fixed.
 */
public enum MessageKind {
    /** The file has no content. */
    EMPTY,
    /** The size is within the default size. */
    WITHIN_LIMITS,
    /** The size is above the default size. */
    ABOVE_DEFAULT_SIZE,
    /** The size is above the recipient's maximum size. */
    ABOVE_MAX_SIZE
}
