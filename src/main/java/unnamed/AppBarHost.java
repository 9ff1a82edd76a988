package unnamed;

import android.view.View;

/**
 * Screen whose app bar is dragged like a bottom sheet above a scrolling list.
 */
public interface AppBarHost {

    /**
     * The list that scrolls under the app bar.
     */
    View getScrollingView();

    /**
     * The app bar, whose layout params carry the AppBarLayout behavior.
     */
    View getAppBarView();
}
