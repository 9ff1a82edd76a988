/*
 * Minimal queue contract: offer an element, test for emptiness, poll one (which may be null or
 * throw) and clear.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

public interface ObjectQueue<T>
{
	boolean offer(@NonNull T element);

	boolean isEmpty();

	@Nullable T poll() throws Exception;

	void clear();
}
