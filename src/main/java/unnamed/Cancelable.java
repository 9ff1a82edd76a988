package unnamed;

/**
 * Represents a generic cancelable operation
 */
public interface Cancelable {

	/**
	 * Cancel this operation.
	 */
	void cancel();
	
}
