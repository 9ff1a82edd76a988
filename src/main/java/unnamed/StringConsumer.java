package unnamed;

/**
 * A Consumer is code that performs an operation on a string.
 *
 */
public interface StringConsumer {
	/**
	 * Takes one string; a null argument is up to the implementation.
	 */
	public void accept(String value);
}
