/*
 * Set of objects deduplicated by equals, stored in a power-of-two array and indexed by a scrambled
 * hashCode. add probes forward from the home slot and grows the table once it is full enough.
 * backwardShift deletes without tombstones, so later probes never stop early.
 */
package unnamed;

// Open-addressing hash set with linear probing; the table doubles once size reaches the threshold
public final class IdentitySet<T> {
   /**
    * Equals table.length - 1; it is valid only while the length is a power of two, which doubling
    * preserves.
    */
   public int mask;
   public int size;
   public int threshold;
   public T[] table;

   public final void add(Object item) {
      T[] table = this.table;
      int mask = this.mask;
      // Multiplying, then folding the high 16 bits into the low ones, spreads nearby hash codes
      // before masking.
      int hash = item.hashCode() * -1640531527;
      int index = (hash ^ hash >>> 16) & mask;
      T e = table[index];
      // An equal item already present ends the call without changing size.
      if (e != null) {
         if (e.equals(item)) {
            return;
         }
         while (true) {
            index = (index + 1) & mask;
            e = table[index];
            if (e == null) {
               break;
            }
            if (e.equals(item)) {
               return;
            }
         }
      }

      table[index] = (T) item;
      int newSize = this.size + 1;
      this.size = newSize;
      if (newSize >= this.threshold) {
         T[] oldTable = this.table;
         int oldIndex = oldTable.length;
         int newLength = oldIndex << 1;
         int newMask = newLength - 1;
         Object[] tmp = new Object[newLength];
         int remaining = newSize;
         // Scans the old table from its end and takes exactly size non-null entries, reinserting
         // each by probing in the larger table.
         while (remaining-- != 0) {
            Object old;
            do {
               old = oldTable[--oldIndex];
            } while (old == null);

            int oldHash = old.hashCode() * -1640531527;
            int slot = (oldHash ^ oldHash >>> 16) & newMask;
            while (tmp[slot] != null) {
               slot = (slot + 1) & newMask;
            }

            tmp[slot] = oldTable[oldIndex];
         }

         this.mask = newMask;
         // For example, growing from 16 to 32 slots sets the threshold to 24.
         this.threshold = (int)((float)newLength * 0.75F);
         this.table = (T[]) tmp;
      }
   }

   // Removes the entry at emptySlot and moves following probed entries back to close the gap
   public final void backwardShift(int emptySlot, int mask, Object[] table) {
      // The caller passes the slot of the entry being removed; size drops at once, and the loop
      // ends when a probe reaches an empty slot.
      this.size--;

      while (true) {
         int i = emptySlot + 1;
         while (true) {
            i &= mask;
            Object e = table[i];
            if (e == null) {
               table[emptySlot] = null;
               return;
            }

            int hash = e.hashCode() * -1640531527;
            int x = (hash ^ hash >>> 16) & mask;
            // The entry at i moves into the gap when its home slot x does not lie cyclically in
            // (emptySlot, i]. Example with mask 7: with the gap at 2, an entry at 3 whose home is
            // 2 moves to 2 and the gap becomes 3; an entry at 4 whose home is 4 stays.
            if (emptySlot <= i ? emptySlot >= x || x > i : emptySlot >= x && x > i) {
               table[emptySlot] = e;
               emptySlot = i;
               break;
            }

            i++;
         }
      }
   }
}
