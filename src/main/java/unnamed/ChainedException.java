/*
 * Subclass of AppException with no behaviour of its own, built from a message and an optional
 * cause.
 */
package unnamed;

public class ChainedException extends AppException {

	public ChainedException(String errorMessage) {
		super(errorMessage);
	}

	public ChainedException(String errorMessage, Throwable throwable) {
		super(errorMessage, throwable);
	}
}
