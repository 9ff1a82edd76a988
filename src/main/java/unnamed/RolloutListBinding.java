/*
 * View binding that keeps references to a layout's root LinearLayout and its rollout bar,
 * swipe-refresh layout, list container, recycler view and fast scroller.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.announcements.RolloutBar;
import com.lanretix.android.cmail.components.CustomSwipeRefreshLayout;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;
import com.calmetra.wmc.uicomponents.recyclerview.fastscroll.RecyclerViewFastScroller;

public final class RolloutListBinding implements ViewBinding {

    @NonNull
    public final RecyclerViewFastScroller fastScroller;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ListRecyclerView recyclerView;

    @NonNull
    public final RolloutBar rolloutBar;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;

    /**
     * Stores each view as given and looks nothing up; the root argument is what getRoot later
     * returns.
     */
    public RolloutListBinding(@NonNull LinearLayout rootView,
                      @NonNull RecyclerViewFastScroller fastScroller,
                      @NonNull FrameLayout listContainer,
                      @NonNull ListRecyclerView recyclerView,
                      @NonNull RolloutBar rolloutBar,
                      @NonNull CustomSwipeRefreshLayout swipeRefresh) {
        this.rootLayout = rootView;
        this.fastScroller = fastScroller;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.rolloutBar = rolloutBar;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root LinearLayout, so whoever attaches this binding attaches that layout.
        return rootLayout;
    }
}
