/*
 * Fixed ring buffer of 128 SchedulerTask slots with an add (a), a poll from the consumer end (b)
 * and a take of one chosen slot (c). producerIndex and consumerIndex only grow and are masked with
 * 127 to pick a slot, and blockingTasksInBuffer counts queued tasks whose task mode is 1. Slots
 * are claimed and cleared atomically, so b and c can race for one slot and only one gets its task.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

public final class bo6 {
    @NonNull
    public static final AtomicReferenceFieldUpdater b = AtomicReferenceFieldUpdater.newUpdater(bo6.class, Object.class, "lastScheduledTask");
    @NonNull
    public static final AtomicIntegerFieldUpdater c = AtomicIntegerFieldUpdater.newUpdater(bo6.class, "producerIndex");
    @NonNull
    public static final AtomicIntegerFieldUpdater d = AtomicIntegerFieldUpdater.newUpdater(bo6.class, "consumerIndex");
    @NonNull
    public static final AtomicIntegerFieldUpdater e = AtomicIntegerFieldUpdater.newUpdater(bo6.class, "blockingTasksInBuffer");
    @NonNull
    public final AtomicReferenceArray<SchedulerTask> a = new AtomicReferenceArray<>(128);

    @Volatile
    private volatile int blockingTasksInBuffer;

    @Volatile
    private volatile int consumerIndex;

    @Nullable
    @Volatile
    private volatile Object lastScheduledTask;

    @Volatile
    private volatile int producerIndex;

    public final SchedulerTask a(SchedulerTask schedulerTask) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = c;
        // With 127 tasks between the indices the buffer counts as full and the task is handed
        // back, e.g. producer 130 and consumer 3; a null return means it was queued.
        if (atomicIntegerFieldUpdater.get(this) - d.get(this) == 127) {
            return schedulerTask;
        }
        if (schedulerTask.taskContext.getTaskMode() == 1) {
            e.incrementAndGet(this);
        }
        int i = atomicIntegerFieldUpdater.get(this) & 127;
        // Waits for a consumer that has advanced consumerIndex but not yet emptied this slot.
        while (this.a.get(i) != null) {
            Thread.yield();
        }
        this.a.lazySet(i, schedulerTask);
        // The producer index moves only after the slot is filled, so a consumer that sees the new
        // index also finds the task.
        atomicIntegerFieldUpdater.incrementAndGet(this);
        return null;
    }

    public final SchedulerTask b() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = d;
            int i = atomicIntegerFieldUpdater.get(this);
            // Equal indices mean the buffer is empty.
            if (i - c.get(this) == 0) {
                return null;
            }
            int i2 = i & 127;
            // Winning the CAS reserves the slot; a null slot means c already took that task, so
            // the loop tries the next index.
            if (atomicIntegerFieldUpdater.compareAndSet(this, i, i + 1)) {
                SchedulerTask andSet = this.a.getAndSet(i2, null);
                if (andSet == null) {
                    continue;
                } else {
                    if (andSet.taskContext.getTaskMode() == 1) {
                        e.decrementAndGet(this);
                    }
                    return andSet;
                }
            }
        }
    }

    /**
     * Takes the task at index i only if its mode-1 status equals z, e.g. i 130 reads slot 2;
     * returns null when the slot is empty, the mode differs or another thread removed it first.
     */
    public final SchedulerTask c(int i, boolean z) {
        int i2 = i & 127;
        AtomicReferenceArray<SchedulerTask> atomicReferenceArray = this.a;
        SchedulerTask schedulerTask = atomicReferenceArray.get(i2);
        if (schedulerTask == null || (schedulerTask.taskContext.getTaskMode() == 1) != z) {
            return null;
        }
        do {
            if (atomicReferenceArray.compareAndSet(i2, schedulerTask, null)) {
                if (z) {
                    e.decrementAndGet(this);
                }
                return schedulerTask;
            }
        } while (atomicReferenceArray.get(i2) == schedulerTask);
        return null;
    }
}
