package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.components.CustomBottomNavigationView;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Views of the tab navigation screen (tab_container), bound by MainLayoutBinding and, on large
 * screens, MainContentBinding: app bars, bottom navigation, content and tab containers, the FAB
 * container, both toolbars and the divider between the fragments.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout ablTopContent;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final CustomBottomNavigationView bbNavlayout;

    @NonNull
    public final InterceptTouchCoordinatorLayout clContent;

    @NonNull
    public final CustomFabContainer fabContainer;

    @NonNull
    public final FrameLayout flBottomDraggableContent;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final LinearLayout llScrollableContent;

    @NonNull
    public final InterceptTouchCoordinatorLayout tabsContainer;

    @NonNull
    public final CustomToolbar toolbar;

    @NonNull
    public final CustomToolbar toolbarSecondary;

    @NonNull
    public final View vFragmentsDivider;

    public ViewBindingBase(Object bindingComponent, View root, AppBarLayout ablTopContent, AppBarLayout appbarLayout,
            CustomBottomNavigationView bbNavlayout, InterceptTouchCoordinatorLayout clContent, CustomFabContainer fabContainer,
            FrameLayout flBottomDraggableContent, FrameLayout flContent, LinearLayout llScrollableContent,
            InterceptTouchCoordinatorLayout tabsContainer, CustomToolbar toolbar, CustomToolbar toolbarSecondary,
            View vFragmentsDivider) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.ablTopContent = ablTopContent;
        this.appbarLayout = appbarLayout;
        this.bbNavlayout = bbNavlayout;
        this.clContent = clContent;
        this.fabContainer = fabContainer;
        this.flBottomDraggableContent = flBottomDraggableContent;
        this.flContent = flContent;
        this.llScrollableContent = llScrollableContent;
        this.tabsContainer = tabsContainer;
        this.toolbar = toolbar;
        this.toolbarSecondary = toolbarSecondary;
        this.vFragmentsDivider = vFragmentsDivider;
    }
}
