/*
 * Orientation listener that turns raw orientation events into a callback fired only when the
 * display rotation changes. It reads the window manager, the callback and the last seen rotation
 * from a shared state object, and writes the new rotation back to it.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public final class DisplayRotationListener extends OrientationEventListener {

  public final CameraOrientationState state;

  public DisplayRotationListener(CameraOrientationState effWillEnterForeground, Context context) {
    super(context, 3);
    this.state = effWillEnterForeground;
  }

  @Override
  public final void onOrientationChanged(int x) {
    WindowManager windowManager = this.state.windowManager;
    OrientationCallback orientationCallback = this.state.callback;
    if (windowManager != null && orientationCallback != null) {
      @SuppressWarnings("deprecation") int rotation = windowManager.getDefaultDisplay().getRotation();
      // Comparing with lastRotation makes the callback fire once per change, e.g. readings 0, 1,
      // 1, 1 fire it once.
      if (rotation != this.state.lastRotation) {
        this.state.lastRotation = rotation;
        orientationCallback.onRotationChanged();
      }

    }
  }
}
