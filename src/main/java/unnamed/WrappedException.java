/*
 * AppException subclass whose three constructors pass a message, a cause or both straight to the
 * superclass.
 */
package unnamed;

public final class WrappedException extends AppException {

    private static final long serialVersionUID = 1L;

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
