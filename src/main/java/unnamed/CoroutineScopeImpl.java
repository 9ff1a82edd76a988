package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Holds a fixed coroutine context and returns it unchanged.
 */
public final class CoroutineScopeImpl implements CoroutineContextProvider {

    @NonNull2
    public final CoroutineContext coroutineContext;

    public CoroutineScopeImpl(@NonNull2 CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    @NonNull2
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    @NonNull2
    public final String toString() {
        // For example, a context printed as X gives "CoroutineScope(coroutineContext=X)".
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
