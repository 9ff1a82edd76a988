/*
 * Settles the race between a coroutine suspending and its result arriving by means of an atomic
 * decision field. x reads the field. While it is undecided, x tries to switch it to resumed and
 * returns without dispatching. If the coroutine has already suspended, x passes the result to the
 * intercepted continuation, and a second resume throws. w just forwards to x.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.PublishedApi;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

/**
 * Coroutine frame that dispatches a result to its intercepted delegate only when it has already suspended.
 */
@PublishedApi
public final class CancellableSuspension<T> extends p75<T> {

    /**
     * Updates _decision in place; the name string must match the declared volatile int field, or
     * creating the updater fails.
     */
    @i84
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(CancellableSuspension.class, "_decision");

    // 0: undecided, 1: suspended, 2: resumed
    @Volatile
    @JvmField
    private volatile int _decision;

    @Override
    public final void w(@db4 Object result) {
        x(result);
    }

    @Override
    public final void x(@db4 Object result) {
        AtomicIntegerFieldUpdater updater;
        do { // lock-free loop on decision
            updater = DECISION_UPDATER;
            int decision = updater.get(this);
            if (decision != 0) {
                // A value of 2 means a result was already taken, so a second one is rejected.
                if (decision != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                // The caller has already suspended, so the result has to be dispatched through the
                // intercepted continuation.
                Continuation continuation = IntrinsicsKt.intercepted(d);
                bx1.d(nc1.a(result), continuation);
                return;
            }
        } while (!updater.compareAndSet(this, 0, 2));
    }

    public CancellableSuspension() {
        super(null, null);
        throw null;
    }

    public CancellableSuspension(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
