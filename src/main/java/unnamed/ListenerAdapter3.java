/*
 * Kotlin one-argument function that tells the callback whether its argument is null, true for
 * null, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListenerAdapter3 implements Function1 {
    public final Callback listener;

    public ListenerAdapter3(Callback listener) {
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object p1) {
        Boolean isExists = p1 == null;
        this.listener.setValue(isExists);
        return Unit.INSTANCE;
    }
}
