package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface Job extends CoroutineContext.Element {

    int NONE = 0;

    boolean isActive();

    void cancel(@Nullable2 CancellationException cause);

    boolean start();

    @NonNull2
    @InternalApi
    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, @NonNull2 Function1<? super Throwable, Unit> handler);

    @NonNull2
    @InternalApi
    ChildHandle attachChild(@NonNull2 ChildJob child);

    @NonNull2
    @InternalApi
    CancellationException getCancellationException();

    @Nullable2
    Job getParent();

    final class Key implements CoroutineContext.Key<Job> {
        public static final Key INSTANCE = new Key();
    }

    final class DefaultImpls {
        /**
         * Default-argument helper: bit 1 of i forces onCancelling to false, and bit 2 sets
         * invokeImmediately to true.
         */
        public static DisposableHandle invokeOnCompletion$default(Job job, boolean z, CompletionHandler handler, int i) {
            return job.invokeOnCompletion((i & 1) != 0 ? false : z, (i & 2) != 0, handler);
        }
    }
}
