/*
 * IllegalStateException subclass whose only constructor takes both a message and a cause.
 */
package unnamed;

public final class WrappedIllegalStateException extends IllegalStateException {
    public static final int DEFAULT_CODE = 0;
    public WrappedIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
