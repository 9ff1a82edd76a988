package unnamed;

/**
 * Supplies instances of a type.
 *
 * @param <T> type of the supplied instance
 */
public interface Supplier<T>
{

	/**
	 * Returns the supplied instance.
	 */
	T get();

}
