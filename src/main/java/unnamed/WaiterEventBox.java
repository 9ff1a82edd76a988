/*
 * Holds a single non-null item action listener, fixed at construction, and shows it as
 * WaiterEB(listener) in its string form.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmField;

public final class WaiterEventBox {
  @JvmField @NonNull public final ItemActionListener waiter;

  public WaiterEventBox(@NonNull ItemActionListener waiter) {
    this.waiter = waiter;
   }

  @Override
  @NonNull
  public final String toString() {
      return "WaiterEB(" + this.waiter + ")";
   }
}
