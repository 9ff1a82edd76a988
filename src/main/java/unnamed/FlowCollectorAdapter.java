/*
 * Lets a sink act as a value collector by sending each emitted value into it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@InternalCoroutinesMarker
public final class FlowCollectorAdapter<T> implements ValueCollector<T> {
    @NonNull
    public final ElementSink<T> delegate;

    public FlowCollectorAdapter(@NonNull ElementSink<? super T> sink) {
        // The unchecked cast is sound because the sink only consumes values, and it accepts T or a
        // supertype.
        this.delegate = (ElementSink<T>) sink;
    }

    @Override
    @Nullable
    public final Object emit(T t, @NonNull Continuation<? super Unit> continuation) {
        Object result = this.delegate.send(t, continuation);
        // If the send suspends, the suspension marker is passed up so the caller suspends too;
        // otherwise the result is always Unit, whatever send returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
