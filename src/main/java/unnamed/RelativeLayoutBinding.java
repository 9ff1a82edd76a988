/*
 * Data binding base for a layout rooted at a RelativeLayout. The 0 passed to ViewDataBinding
 * declares no observed local fields.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBinding extends ViewDataBinding {

	@NonNull
	public final RelativeLayout rootView;

	public RelativeLayoutBinding(Object obj, View root, RelativeLayout rootView) {
		super(obj, root, 0);
		this.rootView = rootView;
	}
}
