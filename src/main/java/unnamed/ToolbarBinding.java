/*
 * Abstract data binding for the toolbar layout that exposes its CustomToolbar. The constructor
 * passes 0 to ViewDataBinding as the count of observed local fields. bind attaches to an existing
 * view using the default binding component and casts the result.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomToolbar toolbar;

  public ToolbarBinding(Object _bindingComponent, View _root, CustomToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  public static ToolbarBinding bind(@NonNull View view) {
    return (ToolbarBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.toolbar);
  }
}
