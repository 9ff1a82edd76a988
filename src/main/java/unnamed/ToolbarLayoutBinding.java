/*
 * View binding for a toolbar layout: a LinearLayout root with an image view, a custom toolbar and
 * a view switcher. It has no inflate or bind method, so callers must find all four views and pass
 * them to the constructor; getRoot returns the root layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final ViewSwitcher viewSwitcher;

    public ToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull CustomToolbar toolbar, @NonNull ViewSwitcher viewSwitcher) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
