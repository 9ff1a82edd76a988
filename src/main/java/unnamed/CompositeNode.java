/*
 * An rf3 node made of an ordered list of rf3 children. c() and g() pass through to the child only
 * when there is exactly one child, and throw IllegalStateException for zero children or several.
 * Equality, hash code and iteration all come from the child list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeNode extends rf3 implements Iterable<rf3> {
   public final ArrayList<rf3> children = new ArrayList<>();

   @Override
   public final int c() {
      if(this.children.size() == 1) {
         return ((rf3)this.children.get(0)).c();
      } else {
         throw new IllegalStateException();
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other != this) {
         // Two composites are equal when their child lists hold equal elements in the same order,
         // as ArrayList.equals checks.
         if(other instanceof CompositeNode && ((CompositeNode)other).children.equals(this.children)) {
            result = true;
         } else {
            result = false;
         }
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final String g() {
      if(this.children.size() == 1) {
         return ((rf3)this.children.get(0)).g();
      } else {
         throw new IllegalStateException();
      }
   }

   @Override
   public final int hashCode() {
      return this.children.hashCode();
   }

   @Override
   public final Iterator<rf3> iterator() {
      return this.children.iterator();
   }
}
