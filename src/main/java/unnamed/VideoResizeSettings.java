/*
 * Settings hook for the video resize feature. On a settings reset it removes the stored resize
 * dimension and the resize dialog preference. The feature counts as enabled whenever
 * ServiceFeatures reports capability readiness. The class also carries two static helpers: one
 * inflates a data-binding layout and one builds a string.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Settings for video resize feature
 */
public final class VideoResizeSettings implements ChatbotSettingsListener, FeatureToggle {

    /**
     * For data binding
     */
    public static ViewDataBinding inflateBinding(ViewGroup parent,
                                                 int layoutId,
                                                 ViewGroup root,
                                                 boolean attachToRoot) {
        // The inflater comes from parent's context, while the view is inflated into root, which
        // may be a different group.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId,
                root,
                attachToRoot);
    }

    public static String concat(int prefixLength, int middleValue, String suffix) {
        // prefixLength only sets the builder's starting capacity. The result is suffix followed by
        // middleValue, so (8, 5, "w") gives "w5".
        StringBuilder sb = new StringBuilder(prefixLength);
        sb.append(suffix);
        sb.append(middleValue);
        return sb.toString();
    }

    @Override
    public final void onSettingsReset() {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(false);
        preferencesManager.remove("setting_video_resize_dimension");
        preferencesManager = PreferencesManager.getInstance(false);
        preferencesManager.remove("dialog_video_resize_enable");
    }

    @Override
    public final boolean isFeatureEnabled() {
        return ServiceFeatures.isCapabilityReady();
    }
}
