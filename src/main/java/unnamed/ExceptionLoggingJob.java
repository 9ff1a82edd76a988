/*
 * Coroutine of Unit whose L override passes every exception, together with c, to gn1.a and then
 * returns true.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public class ExceptionLoggingJob extends AbstractCoroutine<Unit> {

    @Override
    public final boolean L(@NonNull Throwable exception) {
        gn1.a(exception, c);
        return true;
    }

    public ExceptionLoggingJob(CoroutineContext dispatcher, boolean njTask) {
        super(dispatcher, njTask);
    }
}
