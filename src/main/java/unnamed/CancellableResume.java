/*
 * Holds the exception for a continuation that was cancelled; with no cause given, it creates a
 * CancellationException whose message names the continuation.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.jvm.Volatile;

public final class CancellableResume extends HandledThrowable {

    /**
     * Updates the _resumed int in place with atomic compare-and-set, with no separate atomic
     * object per instance.
     */
    @NonNull
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableResume.class, "_resumed");

    @Volatile
    private volatile int _resumed = 0;

    public CancellableResume(@NonNull Continuation<?> continuation, @Nullable Throwable th, boolean z) {
        super(z, th == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : th);
    }
}
