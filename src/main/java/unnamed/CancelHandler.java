/*
 * Turns a Throwable callback into a cancellation node. invoke forwards its argument, cast to
 * Throwable, to onCancellation. There, compareAndSet moves _invoked from 0 to 1, so only the first
 * call reaches the handler, and later or concurrent calls skip it.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.Volatile;
import kotlin.jvm.functions.Function1;

public final class CancelHandler extends CancellableNode {
    @NonNull
    public static final AtomicIntegerFieldUpdater invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CancelHandler.class, "_invoked");
    @Volatile
    private volatile int _invoked;
    @NonNull
    public final Function1<Throwable, Unit> handler;

    public CancelHandler(@NonNull Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public final void onCancellation(@Nullable Throwable cause) {
        // the handler runs at most once
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }

    @Override
    public final Object invoke(Object cause) {
        onCancellation((Throwable) cause);
        return Unit.INSTANCE;
    }
}
