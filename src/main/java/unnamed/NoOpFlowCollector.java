/*
 * ValueCollector over any Object that never accepts a value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/*
 * Emitting into this collector always throws.
 */
public final class NoOpFlowCollector implements ValueCollector<Object> {

    @Override
    @Nullable
    public Object emit(@Nullable Object value, @NotNull Continuation<? super Unit> completion) {
        // throw null raises a NullPointerException, so the completion continuation is never
        // resumed.
        throw null;
    }
}
