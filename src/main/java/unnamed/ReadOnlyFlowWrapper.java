package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Read-only view of a value flow; reads and collection go straight to the wrapped flow.
 */
public final class ReadOnlyFlowWrapper<T> implements ValueFlow<T>, DataFlow, FusibleDataFlow<T> {
    public final ValueFlow<T> delegate;

    public ReadOnlyFlowWrapper(@NonNull2 ValueFlow valueFlow) {
        this.delegate = valueFlow;
    }

    @Override
    @NonNull2
    public final DataFlow<T> fuse(@NonNull2 CoroutineContext coroutineContext, int capacity, @NonNull2 OverflowStrategy overflowStrategy) {
        // Fusing goes through the shared helper, so the wrapper is kept and never unwrapped.
        return ValueFlowOps.fuse(this, coroutineContext, capacity, overflowStrategy);
    }

    @Override
    @Nullable2
    public final Object collect(@NonNull2 ValueCollector valueCollector, @NonNull2 Continuation continuation) {
        return this.delegate.collect(valueCollector, continuation);
    }

    @Override
    public final T getValue() {
        return this.delegate.getValue();
    }
}
