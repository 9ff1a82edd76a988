package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Binding of the call information overlay (overlay_enriched_call_display): the included enriched
 * call header, the enriched image, the width-forcing container and the toolbar with its
 * background.
 */
public abstract class CallsToolbarBinding extends ViewDataBinding {
    @NonNull
    public final EnrichedCallOverlayBinding headerBinding;

    @NonNull
    public final OverlayImageView avatarView;

    @NonNull
    public final RelativeLayout wmcDialogWidthForce;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final View toolbarBackground;

    public CallsToolbarBinding(Object bindingComponent, View root, EnrichedCallOverlayBinding headerBinding, OverlayImageView ivEnrichImage, RelativeLayout wmcDialogWidthForce, CustomToolbar toolbar, View toolbarBackground) {
        // One local binding is observed: the included header (local field id 0).
        super(bindingComponent, root, 1);
        this.headerBinding = headerBinding;
        this.avatarView = ivEnrichImage;
        this.wmcDialogWidthForce = wmcDialogWidthForce;
        this.toolbar = toolbar;
        this.toolbarBackground = toolbarBackground;
    }
}
