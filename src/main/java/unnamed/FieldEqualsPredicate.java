/*
 * Predicate that matches a task when its runnable equals the stored target, as decided by the
 * runnable's equals.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FieldEqualsPredicate implements Function1<WmcTask, Boolean> {
  public final BaseContactPhotoTask target;

  public FieldEqualsPredicate(BaseContactPhotoTask target) {
    this.target = target;
  }

  @Override
  public final Boolean invoke(WmcTask wmcTask) {
    return wmcTask.runnable.equals(this.target);
  }
}
