package unnamed;

import java.util.ArrayList;

/**
 * UI step after the 'My stickers' tab heard from its presenter: when the result concerns the own
 * items, the listed rows are diffed against them; either way the refresh ends and the empty and
 * error views are worked out again.
 */
public final class LoadItemsTask implements Runnable {
    public final StoreMyStickersTab tab;
    public final ArrayList items;
    public final boolean ownItems;

    public LoadItemsTask(StoreMyStickersTab tab, ArrayList items, boolean ownItems) {
        this.tab = tab;
        this.items = items;
        this.ownItems = ownItems;
    }

    @Override
    public void run() {
        // A result for a detached tab would touch views that no longer exist.
        if (!FragmentUtils.isFragmentAlive(tab) || tab.adapter == null) {
            return;
        }
        if (ownItems) {
            tab.updateItems(tab.adapter, items);
        }
        tab.refreshLayout.setRefreshing(false);
        tab.updateEmptyViews(true);
    }
}
