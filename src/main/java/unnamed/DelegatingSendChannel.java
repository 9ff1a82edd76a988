/*
 * Wraps another object, delegate, and forwards the element, handler, close and iteration calls to
 * it, while the wrapper itself extends n with the given coroutine context. Cancelling through b
 * passes the cause first to the delegate's b and then to this object's y, and supplies a new cf3
 * when no cause is given.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class DelegatingSendChannel<E> extends n<Unit> implements ah0<E> {

    @i84
    public final ah0<E> delegate;

    public DelegatingSendChannel(@i84 CoroutineContext coroutineContext, @i84 w40 delegate) {
        super(coroutineContext, true);
        this.delegate = delegate;
    }

    @Override
    public final void z(@i84 CancellationException cause) {
        this.delegate.b(cause);
        this.y(cause);
    }

    @Override
    @i84
    public final Object p(E value) {
        return this.delegate.p(value);
    }

    @Override
    public final boolean s() {
        return this.delegate.s();
    }

    @Override
    public final void g(@i84 _b handler) {
        this.delegate.g(handler);
    }

    @Override
    @db4
    public final Object q(E element, @i84 Continuation<? super Unit> continuation) {
        return this.delegate.q(element, continuation);
    }

    @Override
    public final boolean k(@db4 Throwable cause) {
        return this.delegate.k(cause);
    }

    @Override
    public final void b(@db4 CancellationException cause) {
        Object state = this.K();
        // Does nothing when K() returns a jc1, or a gf3.b whose e() is true. Otherwise a null
        // cause is replaced by a cf3 built from C() and this object.
        if (!(state instanceof jc1) && (!(state instanceof gf3.b) || !((gf3.b) state).e())) {
            if (cause == null) {
                cause = new cf3(this.C(), null, this);
            }

            this.z(cause);
        }
    }

    @Override
    @i84
    public final ResultIterator<E> iterator() {
        return this.delegate.iterator();
    }

}
