package unnamed;

/**
 * Interface for an object-type to provide its size.
 */
public interface Sized {

	/**
	 * Number of items held by the object.
	 */
	int size();
}
