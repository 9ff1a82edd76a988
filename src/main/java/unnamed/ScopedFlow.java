package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A scoped context element that can detach and exposes its coroutine context.
 */
@InternalApi
@ExperimentalApi
public interface ScopedFlow<S> extends ScopedContextElement<S> {

    @NonNull2
    ScopedFlow<S> detach();

    @NonNull2
    CoroutineContext getCoroutineContext();

}
