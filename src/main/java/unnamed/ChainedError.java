package unnamed;

/**
 * An {@link Error} with a message and a cause.
 */
public final class ChainedError extends Error {
    /**
     * Lets a checked cause travel up as an unchecked Error.
     */
    public ChainedError(String message, Throwable cause) {
        super(message, cause);
    }
}
