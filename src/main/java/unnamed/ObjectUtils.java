/*
 * Null-safe equality check, plus a helper that builds strings such as "Name{a=1, b=2}" from
 * name-value pairs added in order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

@TypeFieldMethodMarker
public final class ObjectUtils {
   @TypeFieldMethodMarker
   public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
      // Two nulls are equal; a null against a non-null is not.
      return a == b || a != null && a.equals(b);
   }

   @TypeFieldMethodMarker
   public static final class ToStringHelper {
      public final Object instance;
      public final ArrayList values;

      public ToStringHelper(Object reference) {
         Preconditions.checkNotNull(reference);
         this.instance = reference;
         this.values = new ArrayList();
      }

      @NonNull
      @TypeFieldMethodMarker
      @ChainableMarker
      public final void add(@Nullable Object value, @NonNull String name) {
         // Stored as "name=value"; a null value prints as "null".
         this.values.add(name + "=" + value);
      }

      @Override
      @NonNull
      @TypeFieldMethodMarker
      public final String toString() {
         // Example: after add(5, "id") and add(null, "tag") on a Foo, the result is "Foo{id=5,
         // tag=null}".
         StringBuilder builder = new StringBuilder(100);
         builder.append(this.instance.getClass().getSimpleName());
         builder.append('{');
         ArrayList values = this.values;
         int size = values.size();

         for (int i = 0; i < size; i++) {
            builder.append((String)values.get(i));
            // Separators go only between entries, so there is no trailing comma.
            if (i < size - 1) {
               builder.append(", ");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
