/*
 * Abstract ViewDataBinding base that only forwards the binding component, root view and local
 * field count to its superclass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewDataBindingBase2 extends ViewDataBinding {

	public ViewDataBindingBase2(Object bindingComponent, View root, int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
}
