package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base class for data binding.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
  /**
   * Constructor for data binding.
   *
   * @param bindingComponent the binding component to use for data binding.
   * @param root the view that serves as the root of the data binding.
   * @param localFieldCount the number of local fields for data binding.
   */
  public BaseDataBinding(Object bindingComponent, View root, int localFieldCount) {
    // The field count is handed straight to the ViewDataBinding superclass.
    super(bindingComponent, root, localFieldCount);
  }
}
