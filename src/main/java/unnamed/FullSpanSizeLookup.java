package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Items of type 16 and 17 span the whole row, all others take a single span
 */
public final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MediaExchangeFragment adapter;

    public FullSpanSizeLookup(final MediaExchangeFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(final int position) {
        // The item at this position must exist; its view type is the one the adapter lays out.
        int type = this.adapter.getAdapter().getItemViewType(position);
        if (type == 16 || type == 17) {
            // Full-row items take the grid's current span count, so they stay full width if the
            // column count changes.
            return adapter.getBinding().recyclerView.getLayoutManager().getSpanCount();
        }
        return 1;
    }
}
