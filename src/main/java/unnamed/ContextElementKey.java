package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * This object is both the context element and its own key, so looking it up by INSTANCE finds it.
 * Folding, lookup, removal and combining all use the default element behaviour.
 */
public final class ContextElementKey implements CoroutineContext.Element, CoroutineContext.Key<ContextElementKey> {
    @NonNull2
    public static final ContextElementKey INSTANCE = new ContextElementKey();

    @Override
    public final <R> R fold(final R r, @NonNull2 final Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return CoroutineContext.Element.DefaultImpls.fold(this, r, function2);
    }

    @Override
    @Nullable2
    public final <E extends CoroutineContext.Element> E get(@NonNull2 final CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    @NonNull2
    public final CoroutineContext.Key<?> getKey() {
        // The key is the element itself.
        return this;
    }

    @Override
    @NonNull2
    public final CoroutineContext minusKey(@NonNull2 final CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NonNull2
    public final CoroutineContext plus(@NonNull2 final CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
}
