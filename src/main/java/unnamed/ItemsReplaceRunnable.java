package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Replaces a paged list's items with a fresh first page (or an empty one after a failed request),
 * as ListUpdateRunnable does for label lists; kind 1 is the paged chatbot list.
 */
public final class ItemsReplaceRunnable implements Runnable {
    public final PagedListFragment fragment;
    public final List list;
    public final boolean success;
    public final int kind;

    public ItemsReplaceRunnable(@NonNull PagedListFragment fragment, @NonNull List list, boolean success, int kind) {
        this.fragment = fragment;
        this.list = list;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StoreItemsAdapterBase adapter = fragment.adapter;
        if (!adapter.replaceStoreItems(list, false)) {
            fragment.updateItems(adapter, list);
        }
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshLayout.setEnabled(!fragment.adapter.items.isEmpty());
        fragment.updateEmptyViews(success);
    }
}
