/*
 * One ring-buffer segment of a lock-free queue. A single long state packs head (bits 0–29), tail
 * (bits 30–59), a frozen flag (bit 60) and a closed flag (bit 61), and every change to it goes
 * through compare-and-set. Producers reserve a tail slot and then write it, while consumers
 * advance head and then clear the slot. getNext freezes the segment and copies its pending slots
 * into a successor of twice the capacity, with IndexMarker standing in for reserved but unwritten
 * slots. Consumers get frozenMarker as the signal to continue in that successor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.JvmField;
import kotlin.jvm.Volatile;

public final class LockFreeQueueSegment<E> {
   @NonNull
   public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueueSegment.class, Object.class, "_next");
   @NonNull
   public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeQueueSegment.class, "_state");
   @NonNull
   @JvmField
   public static final Marker frozenMarker = new Marker("REMOVE_FROZEN");
   @Volatile
   @Nullable
   private volatile Object _next;
   @Volatile
   private volatile long _state;
   public final int capacity;
   public final boolean singleProducer;
   public final int mask;
   @NonNull
   public final AtomicReferenceArray array;

   /**
    * Capacity must be a power of two with its mask within 30 bits. Capacity 8 gives mask 7, and 8
    * & 7 == 0 passes; capacity 6 gives 6 & 5 == 4 and throws.
    */
   public LockFreeQueueSegment(int capacity, boolean singleProducer) {
      this.capacity = capacity;
      this.singleProducer = singleProducer;
      this.mask = capacity - 1;
      this.array = new AtomicReferenceArray<>(capacity);
      if (this.mask > 1073741823) {
         throw new IllegalStateException("Check failed.".toString());
      }
      if ((capacity & this.mask) != 0) {
         throw new IllegalStateException("Check failed.".toString());
      }
   }

   // Returns 0 when added, 1 when full or frozen, 2 when closed
   public final int tryAddLast(@NonNull E element) {
      while (true) {
         AtomicLongFieldUpdater stateUpdater = STATE_UPDATER;
         long state = stateUpdater.get(this);
         if ((0x3000000000000000L & state) != 0L) {
            return (0x2000000000000000L & state) != 0L ? 2 : 1;
         }
         int head = (int) (0x3fffffffL & state);
         int tail = (int) ((0xfffffffc0000000L & state) >> 30);
         int mask = this.mask;
         // The segment counts as full when tail is two short of head: with capacity 8, head 0 and
         // tail 6, (6 + 2) & 7 == 0 returns 1, so six elements fit.
         if ((tail + 2 & mask) == (head & mask)) {
            return 1;
         }
         boolean singleProducer = this.singleProducer;
         AtomicReferenceArray array = this.array;
         // With several producers, a filled tail slot means a consumer has moved head but not
         // cleared the slot yet. Segments of 1024 or more that are at most half full retry until
         // it is cleared; all others report full.
         if (!singleProducer && array.get(tail & mask) != null) {
            int capacity = this.capacity;
            if (capacity >= 1024 && (tail - head & 0x3fffffff) <= capacity >> 1) {
               continue;
            }
            return 1;
         }
         // Keeps the flag bits and head, and stores tail + 1 wrapped to 30 bits; the slot is
         // written only after this reservation succeeds.
         long newState = 0xf00000003fffffffL & state | (long) (tail + 1 & 0x3fffffff) << 30;
         if (STATE_UPDATER.compareAndSet(this, state, newState)) {
            array.set(tail & mask, element);
            LockFreeQueueSegment segment = this;
            // A freeze after the reservation may have copied an IndexMarker for this index, so the
            // element is also written into each successor that still holds that marker.
            while ((stateUpdater.get(segment) & 0x1000000000000000L) != 0L) {
               segment = segment.getNext();
               AtomicReferenceArray nextArray = segment.array;
               int index = segment.mask & tail;
               Object value = nextArray.get(index);
               if (value instanceof IndexMarker && ((IndexMarker) value).index == tail) {
                  nextArray.set(index, element);
               } else {
                  segment = null;
               }
               if (segment == null) {
                  break;
               }
            }
            return 0;
         }
      }
   }

   /**
    * Sets the closed flag. Returns true when the segment is now or already closed, and false when
    * it is frozen.
    */
   public final boolean close() {
      AtomicLongFieldUpdater stateUpdater;
      long state;
      do {
         stateUpdater = STATE_UPDATER;
         state = stateUpdater.get(this);
         if ((state & 0x2000000000000000L) != 0L) {
            return true;
         }
         if ((0x1000000000000000L & state) != 0L) {
            return false;
         }
      } while (!stateUpdater.compareAndSet(this, state, 0x2000000000000000L | state));
      return true;
   }

   /**
    * Freezes this segment, then returns its successor, building one if absent. Pending slots from
    * head up to tail are copied to the same indexes in a double-capacity segment, which takes this
    * state minus the frozen bit. Racing callers may each build one, but only the first
    * compare-and-set is kept, and all of them return it.
    */
   @NonNull
   public final LockFreeQueueSegment<E> getNext() {
      while (true) {
         AtomicLongFieldUpdater stateUpdater = STATE_UPDATER;
         long state = stateUpdater.get(this);
         if ((state & 0x1000000000000000L) == 0L) {
            long frozenState = state | 0x1000000000000000L;
            if (!stateUpdater.compareAndSet(this, state, frozenState)) {
               continue;
            }
            state = frozenState;
         }
         while (true) {
            AtomicReferenceFieldUpdater nextUpdater = NEXT_UPDATER;
            LockFreeQueueSegment next = (LockFreeQueueSegment) nextUpdater.get(this);
            if (next != null) {
               return next;
            }
            LockFreeQueueSegment newSegment = new LockFreeQueueSegment<>(this.capacity * 2, this.singleProducer);
            int index = (int) (0x3fffffffL & state);
            int tail = (int) ((0xfffffffc0000000L & state) >> 30);
            while (true) {
               int mask = this.mask;
               int slot = index & mask;
               if (slot == (mask & tail)) {
                  break;
               }
               Object value = this.array.get(slot);
               if (value == null) {
                  value = new IndexMarker(index);
               }
               newSegment.array.set(newSegment.mask & index, value);
               index++;
            }
            stateUpdater.set(newSegment, 0xefffffffffffffffL & state);
            while (!nextUpdater.compareAndSet(this, null, newSegment) && nextUpdater.get(this) == null) {}
         }
      }
   }

   /**
    * Returns the head element. It returns null when the segment is empty, when the head slot holds
    * a marker, or when the slot is unwritten and singleProducer is set; with several producers an
    * unwritten slot is waited on. Once the segment is frozen it returns frozenMarker.
    */
   @Nullable
   public final Object removeFirstOrNull() {
      while (true) {
         AtomicLongFieldUpdater stateUpdater = STATE_UPDATER;
         long state = stateUpdater.get(this);
         if ((state & 0x1000000000000000L) != 0L) {
            return frozenMarker;
         }
         int head = (int) (state & 0x3fffffffL);
         int mask = this.mask;
         int slot = head & mask;
         if (((int) ((0xfffffffc0000000L & state) >> 30) & mask) == slot) {
            return null;
         }
         AtomicReferenceArray array = this.array;
         Object element = array.get(slot);
         boolean singleProducer = this.singleProducer;
         if (element == null) {
            if (singleProducer) {
               return null;
            }
            continue;
         }
         if (element instanceof IndexMarker) {
            return null;
         }
         head++;
         long newHead = head & 0x3fffffff;
         if (stateUpdater.compareAndSet(this, state, state & ~0x3fffffffL | newHead)) {
            array.set(slot, null);
            return element;
         }
         // If the compare-and-set fails and singleProducer is set, the new head is stored in the
         // first unfrozen segment along the next chain. That segment's old head slot is cleared,
         // and the element is returned.
         if (singleProducer) {
            LockFreeQueueSegment segment = this;
            while (true) {
               AtomicLongFieldUpdater segmentUpdater = STATE_UPDATER;
               long segmentState = segmentUpdater.get(segment);
               int segmentHead = (int) (segmentState & 0x3fffffffL);
               if ((segmentState & 0x1000000000000000L) != 0L) {
                  segment = segment.getNext();
               } else {
                  if (!segmentUpdater.compareAndSet(segment, segmentState, segmentState & ~0x3fffffffL | newHead)) {
                     continue;
                  }
                  segment.array.set(segment.mask & segmentHead, null);
                  segment = null;
               }
               if (segment == null) {
                  return element;
               }
            }
         }
      }
   }

   /**
    * Records the logical index of a slot that was reserved but still empty when copied.
    */
   public static final class IndexMarker {
      @JvmField
      public final int index;

      public IndexMarker(int index) {
         this.index = index;
      }
   }
}
