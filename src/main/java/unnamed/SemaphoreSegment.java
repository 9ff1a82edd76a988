/*
 * Segment of a coroutine semaphore's queue holding a fixed number of atomically updated slots.
 * Cancelling a waiter marks its slot with CANCELLED and then tells the base segment that a slot
 * was cleaned.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class SemaphoreSegment extends ReclaimableSegment<SemaphoreSegment> {
   /**
    * Its length matches what getMaxSlots reports.
    */
   @NonNull
   public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.MAX_SLOTS);

   public SemaphoreSegment(long id, @Nullable SemaphoreSegment prev, int pointers) {
      super(id, prev, pointers);
   }

   @Override
   public final int getMaxSlots() {
      return SemaphoreConstants.MAX_SLOTS;
   }

   @Override
   public final void onSlotCancelled(int index, @NonNull CoroutineContext context) {
      slots.set(index, SemaphoreConstants.CANCELLED);
      onSlotCleaned();
   }

   @Override
   @NonNull
   public final String toString() {
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
   }
}
