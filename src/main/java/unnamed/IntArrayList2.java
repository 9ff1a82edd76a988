/*
 * A growable list of primitive ints behind the boxed List interface, with index checks, a
 * mutability guard from the base list and a modification counter bumped on structural changes.
 * insertInt is the growth path for single adds and appendInt, while addAll copies whole arrays
 * when given another list of this type. array may be longer than size; only the first size slots
 * hold elements, and equality, hashing and copying read just those.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList2 extends AbstractProtoList implements MutableListMarker, RandomAccess {
   /**
    * Backing storage; slots from size up to array.length are spare capacity.
    */
   public int[] array;
   public int size;

   static {
      (new IntArrayList2()).isMutable = false;
   }

   public IntArrayList2() {
      // Starts empty with room for ten ints before the first growth.
      this(new int[10], 0);
   }

   public IntArrayList2(int[] array, int size) {
      this.array = array;
      this.size = size;
   }

   public final void checkIndex(int index) {
      // Valid read and write indexes run from 0 to size minus 1; insertInt also allows size
      // itself.
      if (index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
      }
   }

   @Override
   public final void add(int index, Object value) {
      this.insertInt(index, (Integer)value);
   }

   @Override
   public final boolean addAll(Collection collec) {
      this.ensureIsMutable();
      Charset charset = Charsets2.CHARSET;
      // Throws NullPointerException for a null collection before anything is copied.
      collec.getClass();
      if (!(collec instanceof IntArrayList2)) {
         return super.addAll(collec);
      } else {
         IntArrayList2 other = (IntArrayList2)collec;
         int otherSize = other.size;
         if (otherSize == 0) {
            return false;
         } else {
            int currentSize = this.size;
            // Rejects combined sizes above Integer.MAX_VALUE before adding, since the sum would
            // overflow to a negative length.
            if (Integer.MAX_VALUE - currentSize < otherSize) {
               throw new OutOfMemoryError();
            } else {
               int newSize = currentSize + otherSize;
               int[] current = this.array;
               if (newSize > current.length) {
                  // Grows to exactly the combined size; size 8 with capacity 10 plus 5 elements
                  // gives a 13-slot array.
                  this.array = Arrays.copyOf(current, newSize);
               }

               System.arraycopy(other.array, 0, this.array, this.size, other.size);
               this.size = newSize;
               ++this.modCount;
               return true;
            }
         }
      }
   }

   public final void appendInt(int value) {
      this.insertInt(this.size, value);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof IntArrayList2)) {
         // Lists of other types are compared element by element by the base class; here only live
         // slots are compared, never spare capacity.
         return super.equals(o);
      } else {
         IntArrayList2 other = (IntArrayList2)o;
         if (this.size != other.size) {
            return false;
         } else {
            int[] otherArray = other.array;

            for(int i = 0; i < this.size; ++i) {
               if (this.array[i] != otherArray[i]) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.array[index];
   }

   @Override
   public final int hashCode() {
      int result = 1;

      for(int i = 0; i < this.size; ++i) {
         // Same formula as List.hashCode with Integer hashes, so it matches any equal List of
         // Integers.
         result = result * 31 + this.array[i];
      }

      return result;
   }

   public final void insertInt(int index, int value) {
      this.ensureIsMutable();
      if (index >= 0) {
         int currentSize = this.size;
         if (index <= currentSize) {
            int[] current = this.array;
            if (currentSize < current.length) {
               // In place, elements from index onward move one slot right to open a gap.
               System.arraycopy(current, index, current, index + 1, currentSize - index);
            } else {
               // grow by half when the backing array is full
               int[] grown = new int[currentSize * 3 / 2 + 1];
               // Example: a full list of 10 grows to 16 slots, and the elements before and after
               // index are copied around the gap in two steps.
               System.arraycopy(current, 0, grown, 0, index);
               System.arraycopy(this.array, index, grown, index + 1, this.size - index);
               this.array = grown;
            }

            this.array[index] = value;
            ++this.size;
            ++this.modCount;
            return;
         }
      }

      // Reached for a negative index or one beyond size.
      throw new IndexOutOfBoundsException(this.outOfBoundsMessage(index));
   }

   @Override
   public final boolean remove(Object o) {
      this.ensureIsMutable();

      for(int i = 0; i < this.size; ++i) {
         // Matches only an Integer equal to the stored value, and only the first match is removed;
         // a null argument throws NullPointerException.
         if (o.equals(this.array[i])) {
            int[] current = this.array;
            System.arraycopy(current, i + 1, current, i, this.size - i - 1);
            --this.size;
            ++this.modCount;
            return true;
         }
      }

      return false;
   }

   @Override
   public final Object remove(int index) {
      this.ensureIsMutable();
      this.checkIndex(index);
      int[] current = this.array;
      int removed = current[index];
      int currentSize = this.size;
      // Removing the last element needs no shift.
      if (index < currentSize - 1) {
         System.arraycopy(current, index + 1, current, index, currentSize - index - 1);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.ensureIsMutable();
      if (toIndex >= fromIndex) {
         int[] current = this.array;
         // Shifts elements from toIndex left onto fromIndex; with size 6 and range 1 to 3, three
         // elements move and size becomes 4.
         System.arraycopy(current, toIndex, current, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         ++this.modCount;
      } else {
         throw new IndexOutOfBoundsException("toIndex < fromIndex");
      }
   }

   @Override
   public final Object set(int index, Object value) {
      int newValue = (Integer)value;
      this.ensureIsMutable();
      this.checkIndex(index);
      int[] current = this.array;
      int previous = current[index];
      current[index] = newValue;
      return previous;
   }

   @Override
   public final int size() {
      return this.size;
   }

   public final String outOfBoundsMessage(int index) {
      StringBuilder builder = new StringBuilder(35);
      builder.append("Index:");
      builder.append(index);
      builder.append(", Size:");
      builder.append(this.size);
      return builder.toString();
   }

   @Override
   public final TrackedList window(int capacity) {
      // Returns an independent copy with the given capacity and the same size; a capacity below
      // size would drop elements, so it is rejected.
      if (capacity < this.size) {
         throw new IllegalArgumentException();
      } else {
         return new IntArrayList2(Arrays.copyOf(this.array, capacity), this.size);
      }
   }
}
