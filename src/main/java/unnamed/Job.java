/*
 * Coroutine job contract, usable as a coroutine context element: a job can be started, queried for
 * activity, cancelled, observed through completion handlers, given children and asked for its
 * parent. Key is the shared context key it is stored under.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface Job extends CoroutineContext.Element {

    int NONE = 0;

    boolean isActive();

    void cancel(@Nullable CancellationException cause);

    boolean start();

    @NonNull
    @InternalApi
    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, @NonNull Function1<? super Throwable, Unit> handler);

    @NonNull
    @InternalApi
    ChildHandle attachChild(@NonNull ChildJob child);

    @NonNull
    @InternalApi
    CancellationException getCancellationException();

    @Nullable
    Job getParent();

    /**
     * The single shared key instance used to look a Job up in a coroutine context.
     */
    final class Key implements CoroutineContext.Key<Job> {
        public static final Key INSTANCE = new Key();
    }

    final class DefaultImpls {
        /**
         * The mask i chooses the defaults. With bit 1 set, onCancelling becomes false whatever z
         * is, and invokeImmediately is true only when bit 2 is set. For example, i=3 gives false
         * and true, while i=0 gives z and false.
         */
        public static DisposableHandle invokeOnCompletion$default(Job job, boolean z, CompletionHandler handler, int i) {
            return job.invokeOnCompletion((i & 1) != 0 ? false : z, (i & 2) != 0, handler);
        }
    }
}
