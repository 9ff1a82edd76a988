package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Vertical layout of a ListRecyclerView whose height follows its content (list type
 * VERTICAL_WRAP_CONTENT: the list measures itself from its items).
 */
public final class ListLayoutManager extends LinearLayoutManager {

    public final ListRecyclerView listView;

    public ListLayoutManager(ListRecyclerView recyclerView, Context context) {
        super(context);
        listView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // After each layout, as the other list layouts do, since the item count may have changed.
        ListRecyclerView.updateFastScrollVisibility(listView);
    }
}
