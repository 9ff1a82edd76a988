/*
 * Links a job and a child in both directions. When the owning job's listener fires, invoke casts
 * its argument to Throwable and runs onFailure, which hands the job from getJob() to
 * parent.onParentCancelled. In the other direction, isCancelled passes a child's cause to that
 * job's onChildCancelled and returns its answer.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.JvmField;

public final class CancellationRelay extends JobListenerNode implements ChildCancellationHandle {
    @JvmField
    @NonNull
    public final CancellableChild parent;

    public CancellationRelay(@NonNull CoroutineJob job) {
        this.parent = job;
    }

    @Override
    public final boolean isCancelled(@NonNull Throwable th) {
        return getJob().onChildCancelled(th);
    }

    // Passes the cancellation of the owning job on to the held child
    @Override
    public final void onFailure(@Nullable Throwable th) {
        this.parent.onParentCancelled(getJob());
    }

    @Override
    public final Object invoke(Object obj) {
        onFailure((Throwable) obj);
        return Unit.INSTANCE;
    }
}
