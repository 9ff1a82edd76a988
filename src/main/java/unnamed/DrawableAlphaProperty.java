/*
 * Exposes a drawable's alpha as an Integer property named "alpha", so an animator can drive it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Alpha property to animate drawable alpha
 */
public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
  /**
   * The fragment is used only for its log tag when a null drawable is passed in.
   */
  public final AudioRecorderFragment host;
  public DrawableAlphaProperty(final AudioRecorderFragment fragment) {
    super(Integer.class, "alpha");
    this.host = fragment;
  }

  @Override
  public final Integer get(final Drawable object) {
    return object.getAlpha();
  }

  @Override
  public final void set(@Nullable final Drawable object, @NonNull final Integer value) {
    // A null target is logged as a warning and skipped instead of failing.
    if (object == null) {
      UiLog.warn(host.logTag, "startRecordingAnimation.set",
          "Trying to animate null object");
    } else {
      object.setAlpha(value);
    }
  }
}
