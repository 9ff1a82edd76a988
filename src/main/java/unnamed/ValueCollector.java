package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the values of a stream one at a time through {@link #emit}.
 */
public interface ValueCollector<T> {
    /**
     * A suspend-style call: it either returns a result or a coroutine suspension marker.
     */
    @Nullable
    Object emit(T value, @NonNull Continuation<? super Unit> continuation);
}
