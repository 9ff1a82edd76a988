/*
 * View binding for a layout whose root is a FrameLayout; it exposes that root and inflates the
 * layout without a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

public final class FrameLayoutViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FrameLayoutViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FrameLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the inflated root comes back unattached. The cast
        // throws ClassCastException if the layout root is not a FrameLayout.
        return new FrameLayoutViewBinding((FrameLayout) inflater.inflate(R.layout.frame_layout_view, null, false));
    }
}
