package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin lambda to a cancellation callback, passing the possibly null cause through
 * unchanged.
 */
public final class CancellationHandler extends CancellationCallback {
    @NonNull2
    public final Function1<Throwable, Unit> onCancellation;

    public CancellationHandler(@NonNull2 Function1<? super Throwable, Unit> function1) {
        this.onCancellation = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public final void onCancel(@Nullable2 Throwable th) {
        this.onCancellation.invoke(th);
    }

    /**
     * Function-style entry point; the argument must be a Throwable or null, and the result is
     * always Unit.
     */
    @Override
    public final Object invoke(Object object) {
        onCancel((Throwable) object);
        return Unit.INSTANCE;
    }
}
