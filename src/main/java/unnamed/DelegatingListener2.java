package unnamed;

import androidx.annotation.Nullable;

/**
 * Forwards found points to a replaceable delegate; with no delegate, points are dropped.
 */
public final class DelegatingListener2 implements PointCallback {
  /**
   * Use this field to change the listener that {@link #onPointFound(Point2F)} forwards to.
   */
  @Nullable
  public ResultPointListener delegate;

  @Override
  public final void onPointFound(Point2F point) {
    if (delegate != null) {
      delegate.accept(point);
    }
  }
}
