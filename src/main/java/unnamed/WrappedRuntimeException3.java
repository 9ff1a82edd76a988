/*
 * Unchecked exception that passes its message and cause straight to RuntimeException.
 */
package unnamed;

public final class WrappedRuntimeException3 extends RuntimeException {

	public WrappedRuntimeException3(String exception, Throwable cause) {
		super(exception, cause);
	}
}
