/*
 * Abstract data binding base that forwards its component, root view and field count unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentViewDataBinding extends ViewDataBinding {

    public ContentViewDataBinding(final Object obj, final View view, final int n) {
        super(obj, view, n);
    }
}
