/*
 * Holds a BasePendingResult, and when the garbage collector finalizes this holder it passes that
 * result's field f to BasePendingResult.j.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
  public final BasePendingResult pendingResult;

  public PendingResultReleaser(BasePendingResult pendingResult) {
    this.pendingResult = pendingResult;
  }

  @Override
  public void finalize() throws Throwable {
    BasePendingResult.j(this.pendingResult.f);
    super.finalize();
  }
}
