package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Binding of overlay_conference_participants_display: the participants list, the root layout, the
 * toolbar and the view that forces the dialog width.
 */
public abstract class OverlayConferenceParticipantsDisplayBinding extends ViewDataBinding {

    @NonNull
    public final ListRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final View widthForce;

    public OverlayConferenceParticipantsDisplayBinding(Object bindingComponent, View root, ListRecyclerView recyclerView,
                                                       RelativeLayout rootLayout, CustomToolbar toolbar, View widthForce) {
        // No observable fields, so no local field is registered.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.widthForce = widthForce;
    }
}
