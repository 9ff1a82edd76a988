package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Store list that loads its items page by page (chatbots of one store category): the first page
 * comes from loadItems, further pages are requested with fetchItems while scrolling and arrive
 * through ItemsReplaceRunnable / ItemsAppendRunnable.
 */
public abstract class PagedListFragment extends BaseStoreFragment<Presenter> {

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    public PaginationScrollListener scrollListener;

    /** The store category shown, from the EXTRA_STORE_CATEGORY_ID / _NAME extras. */
    public String categoryId;

    public String title;

    public abstract Presenter createPresenter();

    /** Number of items of one page. */
    public abstract int getPageSize();

    /**
     * @return the stored items, or null when they were requested from the server instead
     */
    public abstract ArrayList loadItems(boolean forceRefresh);

    /** Visible threshold of the paging scroll listener. */
    public abstract int getSizeLimit();

    /** Requests the page starting at skip. */
    public abstract void fetchItems(int skip);

    @Override
    public final Presenter createController() {
        return createPresenter();
    }

    @Override
    public final int getLayoutResId() {
        return getPageSize();
    }

    @Override
    @CallSuper
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = controller;
        categoryId = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_ID");
        title = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME");
        setupViews();
    }

    @CallSuper
    public void setupViews() {
        bindViews();
        recyclerView = itemsList;
        scrollListener = new PaginationScrollListener(getSizeLimit(), 4) {
            @Override
            public void loadPreviousPage() {
                // Pages are only appended.
            }

            @Override
            public void loadNextPage() {
                // As StoreListFragment: one request at a time, only while more pages exist.
                if (adapter.hasMore && !adapter.isLoadMoreShown()) {
                    adapter.setLoadMoreVisible(true);
                    fetchItems(adapter.countSpecialItems());
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public final boolean hasContent(boolean forceLoading) {
        // As StoreListFragment: an empty list takes the stored items, a filled one is resolved again.
        if (adapter.items.isEmpty()) {
            ArrayList list = loadItems(false);
            if (list != null) {
                adapter.setStoreItems((List) list);
                updateEmptyViews(true);
                return true;
            }
            return false;
        }
        resolveItems(adapter);
        return !adapter.items.isEmpty();
    }

    @Override
    public final void onRefresh() {
        adapter.setLoadMoreVisible(false);
        loadItems(true);
    }

    /** Shows a changed item (subscribe state) in place, on the UI thread. */
    public final void updateItem(@NonNull ChatMessage2 item) {
        runOnUiThread(() -> adapter.updateItem(item));
    }

    public final void postOnUi(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }
}
