/*
 * Data binding base for a layout whose root view is a RelativeLayout, exposed as rootLayout. The 0
 * passed up is its count of observable local fields.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public RootLayoutBinding(Object c, View v, RelativeLayout rootLayout) {
        super(c, v, 0);
        this.rootLayout = rootLayout;
    }
}
