package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

/**
 * Fits the share options grid to the space of its parent once that space is known: as many
 * columns as options of the expanded quick share size, with the grid's divider space between
 * them, fit across the parent's width.
 */
public final class ViewSizeCallback implements ItemRangeListener {

    public final View parentView;
    public final ShareMoreFragment fragment;

    public ViewSizeCallback(View parentView, ShareMoreFragment fragment) {
        this.parentView = parentView;
        this.fragment = fragment;
    }

    @Override
    public final void onItemRangeChanged(int width, int height) {
        final GridRecyclerView gridView = fragment.gridView;
        // The grid is gone when the fragment's view was destroyed before the size was reported.
        if (gridView == null) {
            return;
        }
        final Resources resources = parentView.getResources();
        final int itemSize = resources.getDimensionPixelSize(R.dimen.quick_share_expanded_action_size);
        final int spacing = resources.getDimensionPixelSize(R.dimen.quick_share_share_more_divider_space);
        // Every column takes one item plus a spacing, and the last column needs no spacing after
        // it; at least one column is kept, for example on a parent narrower than one option.
        final int spanCount = Math.max(1, (width + spacing) / (itemSize + spacing));
        UiLog.debug("ShareMoreFragment", "onSizeDetermined", "width=" + width + ", height=" + height
                + ", columns=" + spanCount);
        gridView.spanCount = spanCount;
        if (gridView.layoutManager.getSpanCount() != spanCount) {
            gridView.layoutManager.setSpanCount(spanCount);
        }
    }
}
