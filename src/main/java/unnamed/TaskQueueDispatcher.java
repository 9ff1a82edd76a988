/*
 * A coroutine dispatcher base that keeps a packed use count, a closing flag and an optional queue
 * of dispatched tasks. Callers pair acquire with releaseOne. runNextTask drains the queue one task
 * at a time on the calling thread, and shutdown is a no-op hook for subclasses.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.collections.ArrayDeque;

public abstract class TaskQueueDispatcher extends CoroutineDispatcher {
    public long count;
    public boolean closing;
    @Nullable
    public ArrayDeque<DispatchedTask<?>> queue;

    @Override
    @NonNull
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        // After the argument check the same dispatcher is returned, so no separate parallelism
        // limit is applied.
        LocationFTDeterminer.checkParallelism(parallelism);
        return this;
    }

    public final void releaseOne() {
        // Subtracts one upper-half unit. After a single unconfined acquire, count goes from
        // 0x100000000 to 0, and shutdown runs if closing was set.
        this.count -= 0x100000000L;
        if (this.count > 0L) {
            return;
        }
        if (this.closing) {
            this.shutdown();
        }
    }

    public final void acquire(boolean unconfined) {
        // Unconfined uses are counted in the upper 32 bits
        long delta = 1L;
        if (unconfined) {
            delta = 0x100000000L;
        }
        this.count += delta;
        if (!unconfined) {
            this.closing = true;
        }
    }

    public final boolean runNextTask() {
        ArrayDeque<DispatchedTask<?>> arrayDeque = this.queue;
        if (arrayDeque == null) {
            return false;
        }
        DispatchedTask<?> dispatchedTask = arrayDeque.removeFirstOrNull();
        if (dispatchedTask == null) {
            return false;
        }
        dispatchedTask.run();
        return true;
    }

    public void shutdown() {
    }
}
