package unnamed;

/**
 * Unchecked exception wrapping a cause so it passes through methods without throws clauses.
 */
public final class WrappedRuntimeException2 extends RuntimeException {
    public WrappedRuntimeException2(Throwable cause) {
        super(cause);
    }
}
