/*
 * Scroll listener that calls onScrollIdle once each time a user drag ends with the list coming to
 * rest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollIdleListener extends RecyclerView.OnScrollListener {

    public int scrollState;

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        // State 1 is dragging and 0 is idle. Settling in between leaves scrollState at 1, so a
        // fling still triggers the callback when it stops, and a later idle with no drag does not.
        if (i == 1) {
            this.scrollState = i;
        } else if (this.scrollState == 1 && i == 0) {
            onScrollIdle(recyclerView);
            this.scrollState = i;
        }
    }

    @UiThread
    public void onScrollIdle(@NonNull RecyclerView recyclerView) {
        throw null;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
    }
}
