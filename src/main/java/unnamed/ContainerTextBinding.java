/*
 * Data binding holder that exposes a frame layout container and a text view from one inflated
 * layout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class ContainerTextBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FontTextView textView;

    public ContainerTextBinding(
            final View root,
            final FrameLayout container,
            final FontTextView textView,
            final Object dataBindingComponent) {
        // The binding component comes last in this constructor's parameters but goes first to the
        // superclass, and no observable local fields are tracked.
        super(dataBindingComponent, root, 0);
        this.container = container;
        this.textView = textView;
    }
}
