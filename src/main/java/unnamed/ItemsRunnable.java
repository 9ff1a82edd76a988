package unnamed;

import java.util.List;

/**
 * Applies a page of store items to a store list on the UI thread. Kind 3: a further page of a
 * category list (StoreController.onMoreCategoryPackages), appended after the loading row is removed.
 */
public final class ItemsRunnable implements Runnable {
    public final int kind;
    public final StoreListFragment<?> fragment;
    public final List items;

    public ItemsRunnable(int kind, StoreListFragment<?> fragment, List items) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        if (kind != 3) {
            ConsoleLogger.reportIllegalState("ItemsRunnable: unsupported kind " + kind);
            return;
        }
        fragment.adapter.setLoadMoreVisible(false);
        fragment.adapter.addItems(items);
    }
}
