/*
 * Runnable that scrolls a given recycler view to a fixed position when run, so the scroll can be
 * posted and performed later, for example after layout.
 */
package unnamed;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final BaseRecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(BaseRecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        int defaultPosition = BaseRecyclerView.defaultPosition;
        recyclerView.scrollToPosition(this.position);
    }
}
