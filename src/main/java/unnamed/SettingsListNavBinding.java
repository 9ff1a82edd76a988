package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout holding a single {@link FrameLayout} container.
 */
public abstract class SettingsListNavBinding extends ViewDataBinding {
  /** No local field ids are bound. */
  public static final int DEFAULT_FLAGS = 0;

  /** The container view of the layout. */
  @NonNull
  public final FrameLayout container;

  /**
   * DEFAULT_FLAGS is 0 because the layout binds no local fields. The container is the view passed
   * in and is never replaced.
   */
  public SettingsListNavBinding(final Object newBindingComponent, final View root, final FrameLayout container) {
    super(newBindingComponent, root, DEFAULT_FLAGS);
    this.container = container;
  }
}
