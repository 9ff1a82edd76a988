/*
 * Unchecked exception that carries a message and a wrapped cause.
 */
package unnamed;

@InternalApi
public final class WrappedRuntimeException extends RuntimeException {

    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
