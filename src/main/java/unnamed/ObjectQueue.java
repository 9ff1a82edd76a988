package unnamed;

public interface ObjectQueue<T>
{
	/**
	 * Offered elements must not be null.
	 */
	boolean offer(@NonNullElement T element);

	boolean isEmpty();

	/**
	 * Null may be returned, for example when the queue is empty.
	 */
	@NullableResult T poll() throws Exception;

	void clear();
}
