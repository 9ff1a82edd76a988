/*
 * Data-binding class for the onboarding default fragment layout. It keeps the inflated background,
 * image, Lottie animation, spacer, title and subtitle views, and inflate builds the concrete
 * binding through DataBindingUtil.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;

public abstract class OnboardingDefaultFragmentBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView image;

    @NonNull
    public final WMCLottieView animation;

    @NonNull
    public final Space container;

    @NonNull
    public final FontTextView title;

    @NonNull
    public final FontTextView subtitle;

    static {
        // Zero observed local fields, matching the count passed to the ViewDataBinding
        // constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public OnboardingDefaultFragmentBinding(Object obj, View view, ImageView leftIcon, ImageView rightIcon,
                                            WMCLottieView animationView, Space space, FontTextView titleText,
                                            FontTextView subtitleText) {
        // The third argument is the number of observed local fields, zero here.
        super(obj, view, 0);
        // Parameter names differ from the fields: leftIcon fills background and rightIcon fills
        // image.
        this.background = leftIcon;
        this.image = rightIcon;
        this.animation = animationView;
        this.container = space;
        this.title = titleText;
        this.subtitle = subtitleText;
    }

    @NonNull
    public static OnboardingDefaultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding for this layout; with attachToRoot true the
        // inflated view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.onboarding_default_fragment, root, attachToRoot);
    }
}
