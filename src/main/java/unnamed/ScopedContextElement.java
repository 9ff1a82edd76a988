/*
 * Coroutine context element that can name itself from a context and receive a result object.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public interface ScopedContextElement<S> extends CoroutineContext.Element
{
	String getName( final @NonNull CoroutineContext coroutineContext );

	void onResult( final Object o );
}
