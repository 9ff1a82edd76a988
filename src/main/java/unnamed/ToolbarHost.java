package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * The ToolbarHost interface is implemented by hosts that include a toolbar.
 */
public interface ToolbarHost {
    /**
     * Returns the root view of the host.
     */
    View getRootView();

    /**
     * Returns the custom toolbar view of the host.
     */
    CustomToolbar getToolbar();

    /**
     * Returns the secondary toolbar view of the host.
     */
    CustomToolbar getSecondaryToolbar();

    /**
     * Returns the app bar layout view of the host.
     */
    AppBarLayout getAppBarLayout();

    /**
     * Returns the coordinator layout view of the host.
     */
    InterceptTouchCoordinatorLayout getCoordinatorLayout();

    /**
     * Sets both insets in one call.
     */
    void setOffsets(int bottomOffset, int topOffset);

    /**
     * Changes only the top inset.
     */
    void setTopOffset(int topOffset);
}
