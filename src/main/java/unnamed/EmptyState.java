/*
 * A MediaSourceProvider with no result: getResult always returns null, and readiness is the flag
 * fixed at construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

public final class EmptyState implements MediaSourceProvider {
   public final boolean active;

   public EmptyState(boolean active) {
      this.active = active;
   }

   @Override
   public final boolean isReady() {
      return this.active;
   }

   @Override
   @Nullable
   public final SelfAffirmingValue getResult() {
      return null;
   }

   @Override
   @NonNull
   public final String toString() {
      // Prints Empty{Active} when active and Empty{New} otherwise.
      StringBuilder builder = new StringBuilder("Empty{");
      builder.append(this.active ? "Active" : "New");
      builder.append('}');
      return builder.toString();
   }
}
