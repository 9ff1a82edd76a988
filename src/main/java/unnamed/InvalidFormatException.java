/*
 * Unchecked exception that carries only a message, so code that throws it need not declare it.
 */
package unnamed;

public final class InvalidFormatException extends RuntimeException {

	private static final long serialVersionUID = 8517344746016032542L;

	public InvalidFormatException(String message) {
		super(message);
	}
}
