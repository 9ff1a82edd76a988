/*
 * Horizontal, non-reversed linear layout manager for a ListRecyclerView that refreshes fast-scroll
 * visibility after each layout and limits horizontal scrolling according to the list's card state.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.CustomLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class ScrollableLayoutManager extends CustomLinearLayoutManager {

    public final ListRecyclerView listView;

    public ScrollableLayoutManager(ListRecyclerView recyclerView, Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
        listView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        ListRecyclerView.updateFastScrollVisibility(listView);
    }

    @Override
    public boolean canScrollHorizontally() {
        ListCallback adapter = listView.callback;
        if (adapter != null) {
            // A non-null callback must be a ChatbotWitCardMessage or the cast throws; scrolling is
            // allowed only when its card is empty and the base class also allows it.
            return ((ChatbotWitCardMessage) adapter).isCardEmpty() && super.canScrollHorizontally();
        }
        return super.canScrollHorizontally();
    }
}
