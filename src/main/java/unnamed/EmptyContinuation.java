/*
 * Shared no-op Kotlin Continuation with an empty coroutine context. resumeWith discards whatever
 * value or failure it receives, so nothing observes the outcome of a coroutine resumed through it.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {
    @NonNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    @NonNull
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    @NonNull
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    @Override
    public void resumeWith(@NonNull Object result) {
    }
}
