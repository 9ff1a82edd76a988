package unnamed;

import kotlin.jvm.JvmField;

/**
 * Holds a single listener; toString shows it as WaiterEB(listener).
 */
public final class WaiterEventBox {
  @JvmField @NonNull2 public final ItemActionListener waiter;

  public WaiterEventBox(@NonNull2 ItemActionListener waiter) {
    this.waiter = waiter;
   }

  @Override
  @NonNull2
  public final String toString() {
      return "WaiterEB(" + this.waiter + ")";
   }
}
