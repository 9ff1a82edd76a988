/*
 * Abstract data binding holding references to a layout's Lottie animation view, its LinearLayout
 * container and a title text view. It passes 0 as the local field count to ViewDataBinding, so no
 * observable fields are tracked.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public abstract class LottieTextViewBinding extends ViewDataBinding {

    public final static int VERSION = 0;
    @NonNull
    public final WMCLottieView lottieView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FontTextView titleText;

    public LottieTextViewBinding(Object _bindingComponent, View _root, WMCLottieView lottieView, LinearLayout container, FontTextView titleText) {
        super(_bindingComponent, _root, 0);
        this.lottieView = lottieView;
        this.container = container;
        this.titleText = titleText;
    }
}
