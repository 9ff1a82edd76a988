package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Supplies the coroutine context for work started by the implementer.
 */
public interface CoroutineContextProvider {
    @NonNull2
    CoroutineContext getCoroutineContext();
}
