/*
 * Holds a CoroutineContext set once in the constructor and returns it through
 * CoroutineContextProvider. toString shows the wrapped context.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements CoroutineContextProvider {

    @NonNull
    public final CoroutineContext coroutineContext;

    public CoroutineScopeImpl(@NonNull CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    @NonNull
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    @NonNull
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ')';
    }
}
