/*
 * Singleton that is both a coroutine context element and its own key, so it can be put in a
 * CoroutineContext and looked up with INSTANCE. Every operation except getKey goes to the
 * library's default Element implementations.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElementKey implements CoroutineContext.Element, CoroutineContext.Key<ContextElementKey> {
    @NonNull
    public static final ContextElementKey INSTANCE = new ContextElementKey();

    @Override
    public final <R> R fold(final R r, @NonNull final Function2<? super R, ? super CoroutineContext.Element, ? extends R> function2) {
        return CoroutineContext.Element.DefaultImpls.fold(this, r, function2);
    }

    @Override
    @Nullable
    public final <E extends CoroutineContext.Element> E get(@NonNull final CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    @NonNull
    public final CoroutineContext.Key<?> getKey() {
        // Because the key is the element itself, get(INSTANCE) on a context containing it returns
        // this object, and minusKey(INSTANCE) removes it.
        return this;
    }

    @Override
    @NonNull
    public final CoroutineContext minusKey(@NonNull final CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NonNull
    public final CoroutineContext plus(@NonNull final CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
}
