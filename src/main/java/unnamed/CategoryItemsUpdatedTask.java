package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the items of a category list on the UI thread (StoreController.onCategoryPackages), the
 * way a label list takes its first page (ListUpdateRunnable kind 0).
 */
public final class CategoryItemsUpdatedTask implements Runnable {
    public final StoreCategoryFragment fragment;
    public final List items;
    public final boolean success;

    public CategoryItemsUpdatedTask(StoreCategoryFragment fragment, List items, boolean success) {
        this.fragment = fragment;
        this.items = items;
        this.success = success;
    }

    @Override
    public final void run() {
        new ListUpdateRunnable(fragment, new ArrayList<Object>(items), success, 0).run();
    }
}
