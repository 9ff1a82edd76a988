/*
 * Holds a coroutine context together with two parallel arrays of the same capacity, one for values
 * and one for jobs, plus a mutable index into them.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;

public final class CoroutineSlots {

    @JvmField
    @NonNull
    public final CoroutineContext context;

    @NonNull
    public final Object[] values;

    @NonNull
    public final ScopedContextElement<Object>[] jobs;

    /**
     * Starts at 0 and is not checked against the array capacity in this class.
     */
    public int index;

    public CoroutineSlots(int capacity, @NonNull CoroutineContext context) {
        this.context = context;

        this.values = new Object[capacity];
        this.jobs = new ScopedContextElement[capacity];
    }
}
