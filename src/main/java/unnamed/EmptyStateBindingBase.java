package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Views of the empty state layout: the animation, the root container and the label.
 */
public abstract class EmptyStateBindingBase extends ViewDataBinding {
    @NonNull
    public final WMCLottieView lavEmptyStateAnimation;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FontTextView tvEmptyStateLabel;

    public EmptyStateBindingBase(Object bindingComponent, View root, WMCLottieView lavEmptyStateAnimation,
                                 LinearLayout rootLayout, FontTextView tvEmptyStateLabel) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.lavEmptyStateAnimation = lavEmptyStateAnimation;
        this.rootLayout = rootLayout;
        this.tvEmptyStateLabel = tvEmptyStateLabel;
    }
}
