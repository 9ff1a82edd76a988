/*
 * Read-only view of a ValueFlow. collect and getValue are passed straight to the wrapped flow.
 * fuse goes through ValueFlowOps with the wrapper itself rather than the wrapped flow.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ReadOnlyFlowWrapper<T> implements ValueFlow<T>, DataFlow, FusibleDataFlow<T> {
    /**
     * The wrapped flow; it is reachable only through this field.
     */
    public final ValueFlow<T> delegate;

    public ReadOnlyFlowWrapper(@NonNull ValueFlow valueFlow) {
        this.delegate = valueFlow;
    }

    @Override
    @NonNull
    public final DataFlow<T> fuse(@NonNull CoroutineContext coroutineContext, int capacity, @NonNull OverflowStrategy overflowStrategy) {
        // Passes this wrapper, not the delegate, so the fused flow is built over the read-only
        // view.
        return ValueFlowOps.fuse(this, coroutineContext, capacity, overflowStrategy);
    }

    @Override
    @Nullable
    public final Object collect(@NonNull ValueCollector valueCollector, @NonNull Continuation continuation) {
        return this.delegate.collect(valueCollector, continuation);
    }

    @Override
    public final T getValue() {
        return this.delegate.getValue();
    }
}
