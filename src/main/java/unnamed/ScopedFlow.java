/*
 * A scoped context element that exposes its coroutine context and can be detached into a
 * ScopedFlow.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

@InternalApi
@ExperimentalApi
public interface ScopedFlow<S> extends ScopedContextElement<S> {

    @NonNull
    ScopedFlow<S> detach();

    @NonNull
    CoroutineContext getCoroutineContext();

}
