/*
 * Abstract data-binding base that exposes a container FrameLayout and the ProgressWheel inside the
 * layout as non-null fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;

public abstract class ProgressWheelBinding2 extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressWheel progressWheel;

  public ProgressWheelBinding2(Object _bindingComponent, View _root, FrameLayout container,
      ProgressWheel progressWheel) {
    // Passes 0 as the count of observable local fields, so this binding registers no field
    // listeners of its own.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.progressWheel = progressWheel;
  }
}
