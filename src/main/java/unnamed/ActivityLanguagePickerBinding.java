package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of the language picker screen: the included toolbar and the fragment container.
 */
public final class ActivityLanguagePickerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final FrameLayout flFragment;

    public ActivityLanguagePickerBinding(@NonNull View rootView, @NonNull ToolbarBinding toolbarBinding,
            @NonNull FrameLayout flFragment) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.flFragment = flFragment;
    }

    @NonNull
    public static ActivityLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_language_picker, null, false);
        return new ActivityLanguagePickerBinding(root, ToolbarBinding.bind(root.findViewById(R.id.toolbar_binding)),
                (FrameLayout) root.findViewById(R.id.fl_fragment));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
