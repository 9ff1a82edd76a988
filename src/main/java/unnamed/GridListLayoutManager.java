package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Grid layout manager of a list view of the grid type; it starts with one column, like
 * GridRecyclerView's default, and keeps the list's fast-scroll visibility in step with each layout
 * pass.
 */
public final class GridListLayoutManager extends GridLayoutManager {
    public final ListRecyclerView listView;

    public GridListLayoutManager(ListRecyclerView recyclerView, Context context) {
        super(context, 1);
        listView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        ListRecyclerView.updateFastScrollVisibility(listView);
    }
}
