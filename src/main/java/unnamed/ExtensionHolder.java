/*
 * Holds either a single value or a list of entries, with value-based equality and copying. copy
 * clones the known value kinds (messages, byte arrays, primitive arrays, message arrays) so a copy
 * does not share mutable array contents with its source. checkEmpty and checkNoUnknown pass only
 * when there is no value and the entry list is empty, and hashCode depends on them. equals
 * compares values when both sides hold one, and otherwise compares the entry lists.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ExtensionHolder implements Cloneable {
   /**
    * Either null or one of the kinds that copy handles.
    */
   public Object value;
   /**
    * Starts as an empty list; copy sets it to null only when the source's list is null.
    */
   public ArrayList entries = new ArrayList();

   /**
    * Returns normally only when value is null and entries is empty. Otherwise it throws
    * NoSuchMethodError, and a null entries list throws NullPointerException.
    */
   public final void checkNoUnknown() throws IOException {
      if (this.value != null) {
         throw new NoSuchMethodError();
      } else {
         Iterator iterator = this.entries.iterator();
         if (iterator.hasNext()) {
            iterator.next();
            throw new NoSuchMethodError();
         }
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException {
      // Delegates to copy, so Object.clone is never called. A CloneNotSupportedException from a
      // nested message surfaces as an AssertionError instead.
      return this.copy();
   }

   /**
    * Same rule as checkNoUnknown: any value or any entry throws NoSuchMethodError.
    */
   public final void checkEmpty() {
      if (this.value != null) {
         throw new NoSuchMethodError();
      } else {
         Iterator iterator = this.entries.iterator();
         if (iterator.hasNext()) {
            iterator.next();
            throw new NoSuchMethodError();
         }
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ExtensionHolder)) {
         return false;
      } else {
         ExtensionHolder other = (ExtensionHolder)o;
         if (this.value != null && other.value != null) {
            // Wrapping each value in a one-element array lets deepEquals compare arrays by
            // content. For example, two distinct byte arrays {1, 2} are equal here.
            return Arrays.deepEquals(new Object[]{this.value}, new Object[]{other.value});
         } else {
            if (this.entries != null && other.entries != null) {
               // Lists compare element by element, in order.
               return this.entries.equals(other.entries);
            } else {
               try {
                  this.checkEmpty();
                  byte[] bytes = new byte[0];
                  ByteBuffer.wrap(bytes, 0, 0).order(ByteOrder.LITTLE_ENDIAN);
                  this.checkNoUnknown();
                  other.checkEmpty();
                  byte[] otherBytes = new byte[0];
                  ByteBuffer.wrap(otherBytes, 0, 0).order(ByteOrder.LITTLE_ENDIAN);
                  other.checkNoUnknown();
                  return Arrays.equals(bytes, otherBytes);
               } catch (IOException e) {
                  throw new IllegalStateException(e);
               }
            }
         }
      }
   }

   public final ExtensionHolder copy() {
      ExtensionHolder copy = new ExtensionHolder();

      try {
         if (this.entries == null) {
            copy.entries = null;
         } else {
            // The list is new, but its elements are shared with the source.
            copy.entries.addAll(this.entries);
         }

         if (this.value != null) {
            Object clonedValue;
            // Messages are cloned through their own clone; arrays are cloned so the copy does not
            // share them. Any other value type is not copied, so copy.value stays null.
            if (this.value instanceof NanoMessage) {
               clonedValue = (NanoMessage)((NanoMessage)this.value).clone();
               copy.value = clonedValue;
            } else if (this.value instanceof byte[]) {
               clonedValue = ((byte[])this.value).clone();
               copy.value = clonedValue;
            } else {
               int index;
               if (this.value instanceof byte[][]) {
                  byte[][] source = (byte[][])this.value;
                  byte[][] target = new byte[source.length][];
                  copy.value = target;

                  for(index = 0; index < source.length; ++index) {
                     // Each row is cloned, so the outer and inner arrays are both fresh.
                     target[index] = (byte[])source[index].clone();
                  }
               } else if (this.value instanceof boolean[]) {
                  clonedValue = ((boolean[])this.value).clone();
                  copy.value = clonedValue;
               } else if (this.value instanceof int[]) {
                  clonedValue = ((int[])this.value).clone();
                  copy.value = clonedValue;
               } else if (this.value instanceof long[]) {
                  clonedValue = ((long[])this.value).clone();
                  copy.value = clonedValue;
               } else if (this.value instanceof float[]) {
                  clonedValue = ((float[])this.value).clone();
                  copy.value = clonedValue;
               } else if (this.value instanceof double[]) {
                  clonedValue = ((double[])this.value).clone();
                  copy.value = clonedValue;
               } else if (this.value instanceof NanoMessage[]) {
                  NanoMessage[] source = (NanoMessage[])this.value;
                  NanoMessage[] target = new NanoMessage[source.length];
                  copy.value = target;

                  for(index = 0; index < source.length; ++index) {
                     // Each element is cloned on its own, not just the array that holds them.
                     target[index] = (NanoMessage)source[index].clone();
                  }
               }
            }
         }

         return copy;
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }
   }

   @Override
   public final int hashCode() {
      try {
         // For a holder with no value and no entries, this returns 528, because Arrays.hashCode of
         // an empty array is 1. Any value or entry makes checkEmpty throw first.
         this.checkEmpty();
         byte[] bytes = new byte[0];
         ByteBuffer.wrap(bytes, 0, 0).order(ByteOrder.LITTLE_ENDIAN);
         this.checkNoUnknown();
         return 527 + Arrays.hashCode(bytes);
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }
}
