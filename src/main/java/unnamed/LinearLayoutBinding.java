/*
 * Abstract data-binding class exposing one LinearLayout root; it passes 0 as ViewDataBinding's
 * local field count.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("all")
public abstract class LinearLayoutBinding extends ViewDataBinding
{
    @NonNull
    public final LinearLayout rootLayout;

    public LinearLayoutBinding(Object _bindingComponent, View _root, LinearLayout rootLayout)
    {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}
