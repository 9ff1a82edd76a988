/*
 * Data binding class for the main content layout. A static table maps each layout view id to a
 * small index, and the views themselves go to the base class. No variables are bound, so the
 * binding cycle only tracks a dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set. Every read and
 * write of the flag happens while synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.CustomBottomNavigationView;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class MainContentBinding extends ViewBindingBase  {

    /**
     * Maps the fourteen layout view ids to the indexes 1 through 14, filled once in the static
     * block when the class loads.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cl_content, 1);
        viewIdMap.put(R.id.fl_bottom_draggable_content, 2);
        viewIdMap.put(R.id.abl_top_content, 3);
        viewIdMap.put(R.id.ll_scrollable_content, 4);
        viewIdMap.put(R.id.tabs_container, 5);
        viewIdMap.put(R.id.appbar_layout, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.fragment_container, 8);
        viewIdMap.put(R.id.fab_container, 9);
        viewIdMap.put(R.id.bb_navlayout, 10);
        viewIdMap.put(R.id.v_fragments_divider, 11);
        viewIdMap.put(R.id.fl_content, 12);
        viewIdMap.put(R.id.toolbar_secondary, 13);
        viewIdMap.put(R.id.fl_bottom_content, 14);
    }


    /**
     * Nonzero means a rebind is pending; in this class only invalidateAll sets it, and only to
     * 0x1.
     */
    public long mDirtyFlags = 0;

    public MainContentBinding(@Nullable Object bindingComponent, @NonNull View root,
            @NonNull AppBarLayout abltopcontent, @NonNull AppBarLayout appbarlayout, @NonNull CustomBottomNavigationView bbNavlayout,
            @NonNull InterceptTouchCoordinatorLayout clcontent, @NonNull CustomFabContainer fabContainer,
            @NonNull FrameLayout flBottomDraggableContent, @NonNull FrameLayout flcontent, @NonNull LinearLayout llScrollableContent,
            @NonNull InterceptTouchCoordinatorLayout tabsContainer, @NonNull CustomToolbar toolbar, @NonNull CustomToolbar toolbarSecondary,
            @NonNull View vFragmentsDivider
    ) {
        // Every view goes to the base constructor in the order received; this class keeps no view
        // fields of its own.
        super(bindingComponent, root, abltopcontent, appbarlayout, bbNavlayout, clcontent, fabContainer, flBottomDraggableContent, flcontent, llScrollableContent, tabsContainer, toolbar, toolbarSecondary, vFragmentsDivider);
    }

    /**
     * There are no expressions to evaluate, so running the bindings only clears the pending flag
     * under the lock.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set before requestRebind is called, so hasPendingBindings returns true from then
     * until executeBindings runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Every variable id is reported as accepted, and the value is dropped.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are tracked, so a field change never marks the binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
