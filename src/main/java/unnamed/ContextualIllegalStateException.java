/*
 * Unchecked IllegalStateException subclass whose only constructor takes both a message and a
 * cause.
 */
package unnamed;

public final class ContextualIllegalStateException extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public ContextualIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
