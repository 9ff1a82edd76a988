package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding for the default onboarding screen, holding its two icons, animation, spacer and two text
 * views.
 */
public abstract class OnboardingDefaultFragmentBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final WMCLottieView animationView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView subtitleText;

    static {
        // No observable local fields, so the binding tracks nothing for change notification.
        LOCAL_FIELD_COUNT = 0;
    }

    public OnboardingDefaultFragmentBinding(Object obj, View view, ImageView leftIcon, ImageView rightIcon,
                                            WMCLottieView animationView, Space space, FontTextView titleText,
                                            FontTextView subtitleText) {
        // Zero matches the local field count, so no observable fields are registered.
        super(obj, view, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.animationView = animationView;
        // The constructor parameter is named space but is stored as the spacer field.
        this.spacer = space;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
