/*
 * Asks a subclass to hide or show something as a RecyclerView scrolls. delta adds up scrolling in
 * the direction that would flip visibility, and passing 20 px that way flips it and resets delta.
 * Reaching the first item requests show. The layout manager must be a LinearLayoutManager.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    private static final int TOLERANCE = 20;
    public boolean visible;
    public int delta;

    public ScrollVisibilityListener() {
        this.delta = 0;
        this.visible = true;
    }

    public abstract void onHideRequested();

    public abstract void onShowRequested();

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // At the top, a hidden view is shown; delta is not reset here.
        if (firstItem == 0) {
            if (!this.visible) {
                onShowRequested();
                this.visible = true;
            }
        } else if (firstItem != -1) {
            // The threshold is tested before this call's dy is added, so it fires one event late.
            // While visible, dy 15 and then 10 bring delta to 25, and the hide request comes on
            // the next scroll event.
            if (this.delta > TOLERANCE && this.visible) {
                onHideRequested();
                this.visible = false;
                this.delta = 0;
            } else if (this.delta < -20 && !this.visible) {
                onShowRequested();
                this.visible = true;
                this.delta = 0;
            }
        }
        // Only scrolling against the current state accumulates; scrolling the other way leaves
        // delta as it is rather than reducing it.
        if ((this.visible && dy > 0) || (!this.visible && dy < 0)) {
            this.delta += dy;
        }
    }
}
