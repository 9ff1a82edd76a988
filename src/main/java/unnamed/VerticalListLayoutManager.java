/*
 * Linear layout manager bound to one ListRecyclerView. It can block vertical scrolling through the
 * list's callback and updates the fast-scroll visibility after each layout pass.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.CustomLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

public final class VerticalListLayoutManager extends CustomLinearLayoutManager {

    public final ListRecyclerView listRecyclerView;

    public VerticalListLayoutManager(ListRecyclerView list, Context context) {
        super(context);
        this.listRecyclerView = list;
    }

    @Override
    public final boolean canScrollVertically() {
        ListCallback listCallback = this.listRecyclerView.callback;
        // With no callback the default applies; otherwise the callback is treated as a
        // ChatbotWitCardMessage, and scrolling is allowed only while its card is empty.
        return listCallback == null ? super.canScrollVertically() : ((ChatbotWitCardMessage)listCallback).isCardEmpty() && super.canScrollVertically();
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the children are laid out, so the fast-scroll check sees the new layout.
        ListRecyclerView.updateFastScrollVisibility(this.listRecyclerView);
    }
}
