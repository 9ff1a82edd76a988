package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment class for all store fragments which want to represent data as a list.
 *
 */
public abstract class StoreListFragment<T extends Presenter> extends BaseStoreFragment<T>
        implements LabelListener, StoreItemEventListener {

    public PaginationScrollListener scrollListener;

    public String storeLabel;

    public String storeItemId;

    @Override
    @CallSuper
    public void bindViews() {
        super.bindViews();
        // Load-more is triggered by scrolling; the column count and 4 (down) are given to PaginationScrollListener.
        scrollListener = new PaginationScrollListener(getColumnCount(), 4) {
            @Override
            public void loadPreviousPage() {
                // Override abstract method
            }

            @Override
            public void loadNextPage() {
                // Requests a new page only when more data exists and no load is already showing,
                // so repeated scroll events do not send duplicate requests.
                if (adapter.hasMore && !adapter.isLoadMoreShown()) {
                    adapter.setLoadMoreVisible(true);
                    requestPage(adapter.countSpecialItems());
                }
            }
        };
    }

    public void requestPage(int offset) {
        controller.loadPage(offset, getLayoutResId(), getStoreKey(), storeLabel);
    }

    public final ArrayList<Object> withHeaderItem(List<Object> items) {
        ArrayList<Object> displayItems = new ArrayList<>();
        if (ListUtils2.isNullOrEmpty(items)) {
            return displayItems;
        }
        FeaturedResult featuredResult = controller.getFeaturedResult(getLayoutResId());
        // The featured header is added only in portrait and only when the list is not empty.
        if (featuredResult != null & DisplayUtils.isDevicePortrait(getContext())) {
            displayItems.add(featuredResult);
        }
        displayItems.addAll(items);
        return displayItems;
    }

    /**
     * Loads stored data for the store items.
     *
     * @return List with data items found in storage or null if there is nothing stored.
     */
    public ArrayList<Object> loadCachedItems() {
        ArrayList<Object> list =
                controller.loadItems(getStoreKey(), getLayoutResId(), storeLabel, false);
        // Null means nothing is stored, which is different from a stored empty list; hasContent
        // relies on this.
        if (list == null) {
            return null;
        }
        return withHeaderItem(list);
    }

    public final void onItemsLoaded(String label, @NonNull ArrayList<Object> list) {
        // Results for other labels are ignored because the controller may serve several fragments.
        if (!this.storeLabel.equals(label)) {
            return;
        }

        runOnUiThread(new SwitchRunnable(0, this, list));
    }

    public final void onItemsUpdated(String label, @NonNull ArrayList<Object> list, boolean reset) {
        if (!this.storeLabel.equals(label)) {
            return;
        }

        ArrayList<Object> displayItems = withHeaderItem(list);
        runOnUiThread(new ListUpdateRunnable(this, displayItems, reset, 0));
    }

    @Override
    public void onPause() {
        controller.pause();
        controller.release();
        super.onPause();
        // Removed after super.onPause and added again in onResume, so scrolling while paused
        // triggers no load-more.
        itemsList.removeOnScrollListener(scrollListener);
    }

    @Override
    public final void onRefresh() {
        if (!controller.isAvailable()) {
            UiLog.error(logTag, "onRefresh", "Store is not available.");
            showEmptyState();
            return;
        }
        adapter.setLoadMoreVisible(false);
        reloadItems();
    }

    @Override
    @CallSuper
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // storeLabel must be set here before any load or result callback, because label
        // comparisons call equals on it.
        this.storeLabel = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL");
        this.storeItemId = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID");

        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.register(this);
        controller.subscribe(this);
        itemsList.addOnScrollListener(scrollListener);
    }

    public abstract String getStoreKey();

    public abstract int getColumnCount();

    @Override
    public final void handleEvent(@NonNull ChatMessage2 chatMessage) {
        runOnUiThread(new DispatchRunnable27(2, this, chatMessage));
    }

    /**
     * Checks if the fragment has any data to display and displays it after loading. If there is no data to display -
     * returns false and does not do anything else.
     *
     * @return true if there is any data to be displayed, false otherwise.
     */
    @Override
    public final boolean hasContent(boolean checkUpdates) {
        // With an empty adapter, content comes from storage; otherwise the current items are
        // resolved again.
        if (adapter.items.isEmpty()) {
            ArrayList<Object> list = loadCachedItems();

            if (list != null) {
                adapter.setStoreItems((List) list);
                updateEmptyViews(true);
                return true;
            }

            return false;
        } else {
            resolveItems(adapter);
            return !adapter.items.isEmpty();
        }
    }

    /**
     * Requests full reset of the list items.
     */
    public void reloadItems() {
        controller.loadItems(getStoreKey(), getLayoutResId(), storeLabel, true);
    }

    /** Shows a changed item (install state/progress) in place. */
    public void updateItem(@NonNull ChatMessage2 item) {
        adapter.updateItem(item);
    }

    /** Replaces the list with a fresh first page, as onItemsUpdated does for label lists. */
    public final void applyItems(@NonNull ArrayList<Object> items, boolean reset) {
        new ListUpdateRunnable(this, items, reset, 0).run();
    }

    /** Appends a further page of a group (e.g. the recommended packages) and hides load-more. */
    public final void updatePackage(@NonNull ContactGroup group) {
        adapter.setLoadMoreVisible(false);
        adapter.addItems(group.members);
    }

    /**
     * After an install result (e.g. a failed install) the rows' action buttons are bound again
     * from their items' state, as StoreCategoriesTab does on the same result.
     */
    public final void deselectActionButton() {
        adapter.notifyDataSetChanged();
    }
}
