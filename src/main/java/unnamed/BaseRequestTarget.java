package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Base target that keeps its request and ignores the lifecycle and load callbacks.
 */
@Deprecated
public abstract class BaseRequestTarget<Z> implements ImageTarget<Z> {

  /**
   * The request is only stored here; clearing or restarting it is left to the caller.
   */
  public ImageRequest request;

  @Override
  public void setRequest(@Nullable ImageRequest request) {
    this.request = request;
  }

  @Override
  @Nullable
  public ImageRequest getRequest() {
    return request;
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Do nothing.
  }

  /** Default implementation is a no op. */
  @Override
  public void onStart() {
    // Do nothing.
  }

  /** Default implementation is a no op. */
  @Override
  public void onStop() {
    // Do nothing.
  }

  /** Default implementation is a no op. */
  @Override
  public final void onDestroy() {
    // Do nothing.
  }
}
