package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;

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

  /** Inflates settings_list_nav_fragment unattached; the app's binder mapper builds the binding. */
  @NonNull
  public static SettingsListNavBinding inflate(@NonNull final LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.settings_list_nav_fragment, null, false);
  }
}
