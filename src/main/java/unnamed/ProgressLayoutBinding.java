/*
 * A data-binding base class that exposes a layout's frame container and progress wheel. It passes
 * zero local fields to ViewDataBinding, so it observes no bound variables.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.ProgressWheel;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ProgressWheel progressWheel;


    public ProgressLayoutBinding(Object obj, View root, FrameLayout frameContainer, ProgressWheel progressWheel) {
        super(obj, root, 0);
        this.frameContainer = frameContainer;
        this.progressWheel = progressWheel;
    }
}
