/*
 * Data binding for the main screen layout that carries no variables. invalidateAll sets a dirty
 * flag and requests a rebind; executeBindings only clears the flag; hasPendingBindings reports it.
 * All three take the object's lock. A static table maps five view ids to the numbers 1 through 5.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.CustomBottomNavigationView;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class MainLayoutBinding extends ViewBindingBase
{
    @Nullable
    public static final SparseIntArray viewsWithIds;
    /**
     * 0 means nothing is pending, and invalidateAll sets it to 1; it is read and written only
     * under this object's lock.
     */
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no variables to apply, so executing just clears the pending state.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called outside the lock and after the flag is set, so the requested rebind finds pending
        // work.
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields exist, so a field change never marks the binding dirty.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts any variable id, ignores the value and reports success.
        return true;
    }
    
    public MainLayoutBinding(final Object o, final View view, final AppBarLayout appBarLayout, final AppBarLayout appBarLayout2, final CustomBottomNavigationView customBottomNavigationView, final InterceptTouchCoordinatorLayout interceptTouchCoordinatorLayout, final CustomFabContainer customFabContainer, final FrameLayout frameLayout, final FrameLayout frameLayout2, final LinearLayout linearLayout, final InterceptTouchCoordinatorLayout interceptTouchCoordinatorLayout2, final CustomToolbar customToolbar, final CustomToolbar customToolbar2, final View view2) {
        super(o, view, appBarLayout, appBarLayout2, customBottomNavigationView, interceptTouchCoordinatorLayout, customFabContainer, frameLayout, frameLayout2, linearLayout, interceptTouchCoordinatorLayout2, customToolbar, customToolbar2, view2);
    }
    
    static {
        // Filled once when the class loads.
        viewsWithIds = new SparseIntArray();
        MainLayoutBinding.viewsWithIds.put(R.id.appbar_layout, 1);
        MainLayoutBinding.viewsWithIds.put(R.id.toolbar, 2);
        MainLayoutBinding.viewsWithIds.put(R.id.fragment_container, 3);
        MainLayoutBinding.viewsWithIds.put(R.id.fab_container, 4);
        MainLayoutBinding.viewsWithIds.put(R.id.bb_navlayout, 5);
    }
}
