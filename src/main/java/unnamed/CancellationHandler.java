/*
 * Adapts a Kotlin Function1 to CancellationCallback, so both onCancel and the generic invoke hand
 * the possibly null Throwable to the stored function.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancellationHandler extends CancellationCallback {
    @NonNull
    public final Function1<Throwable, Unit> onCancellation;

    public CancellationHandler(@NonNull Function1<? super Throwable, Unit> function1) {
        // The unchecked cast is sound: a function accepting any supertype of Throwable accepts
        // every Throwable.
        this.onCancellation = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public final void onCancel(@Nullable Throwable th) {
        this.onCancellation.invoke(th);
    }

    @Override
    public final Object invoke(Object object) {
        // A non-null argument that is not a Throwable fails here with ClassCastException.
        onCancel((Throwable) object);
        return Unit.INSTANCE;
    }
}
