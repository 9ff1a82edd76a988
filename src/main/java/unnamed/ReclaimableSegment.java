/*
 * Linked-list segment whose state packs two counters into one atomic int, with pointer references
 * in bits 16 and up and cleaned slots below. It is reclaimable only when every slot is cleaned, no
 * pointers remain and a next segment exists; onSlotCleaned unlinks it at that point, and
 * tryIncrementPointers refuses to pin a segment already in that state.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

public abstract class ReclaimableSegment<S extends ReclaimableSegment<S>> extends SegmentBase<S> implements Reclaimable {

    public static final @NonNull AtomicIntegerFieldUpdater updater$FU = AtomicIntegerFieldUpdater.newUpdater(ReclaimableSegment.class, "cleanedAndPointers");

    @JvmField
    public final long id;

    @Volatile
    private volatile int cleanedAndPointers;

    // the pointer count is kept above bit 16, the cleaned slot count in the lower bits
    public ReclaimableSegment(long id, @Nullable S prev, int pointers) {
        super(prev);
        this.id = id;
        this.cleanedAndPointers = pointers << 16;
    }

    public abstract int getMaxSlots();

    public abstract void onSlotCancelled(int slot, @NonNull CoroutineContext context);

    public final boolean tryIncrementPointers() {
        for (; ; ) {
            int cur$iv = updater$FU.get(this);
            if ((cur$iv == getMaxSlots() && getNext() != null)) {
                return false;
            }
            if (updater$FU.compareAndSet(this, cur$iv, 65536 + cur$iv)) {
                return true;
            }
        }
    }

    public final boolean tryDecrementPointers() {
        // Example with getMaxSlots() 16: one pointer and 16 cleaned slots is 65552; dropping the
        // pointer leaves 16, so true tells the caller the segment just became reclaimable,
        // provided it is not the tail.
        int i$iv = updater$FU.addAndGet(this, -65536);
        return i$iv == getMaxSlots() && getNext() != null;
    }

    public final void onSlotCleaned() {
        int i$iv = updater$FU.incrementAndGet(this);
        if (i$iv == getMaxSlots()) {
            remove();
        }
    }

    @Override
    public final boolean isReclaimable() {
        return updater$FU.get(this) == getMaxSlots() && getNext() != null;
    }
}
