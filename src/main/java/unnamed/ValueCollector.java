package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the values of a stream one at a time through {@link #emit}.
 */
public interface ValueCollector<T> {
    /**
     * A suspend-style call: it either returns a result or a coroutine suspension marker.
     */
    @NullableResult
    Object emit(T value, @NotNullParam Continuation<? super Unit> continuation);
}
