package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable, paged list of chatbots with its own toolbar (the bot picker). Pages are requested
 * with loadChatbotPage(offset) and arrive as search results for the current query.
 */
public abstract class ChatbotListFragment extends BaseStoreFragment<Presenter>
        implements ArrayListResultCallback, BackPressListener, MenuItem.OnActionExpandListener {

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    public CustomToolbar toolbar;

    public PaginationScrollListener scrollListener;

    /** The query typed in the toolbar search; empty lists every bot. */
    public String searchQuery = "";

    /** Offset of the page requested last; 0 rebuilds the list. */
    public int requestedOffset;

    /** Puts the QR scan row on top of a rebuilt list, or removes it. */
    public abstract void addQrScanItem();

    /** Requests the bots from offset on (rows shown so far). */
    public abstract void loadChatbotPage(int page);

    public abstract void setupToolbar();

    public abstract void attachListeners();

    /** Creates the list adapter and sets it on recyclerView. */
    public abstract void createAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatbot_category_items_fragment, container, false);
    }

    @Override
    public final Presenter createController() {
        return new IdFilter();
    }

    @Override
    public final int getLayoutResId() {
        // Page size of every chatbot request.
        return 20;
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = controller;
        bindViews();
        recyclerView = itemsList;
        toolbar = getView().findViewById(R.id.toolbar);
        createAdapter();
        setupToolbar();
        attachListeners();
        scrollListener = new PaginationScrollListener(StoreListConfig.COLUMN_COUNT, 4) {
            @Override
            public void loadPreviousPage() {
                // Pages are only appended.
            }

            @Override
            public void loadNextPage() {
                if (adapter.hasMore && !adapter.isLoadMoreShown()) {
                    requestedOffset = adapter.items.size();
                    adapter.setLoadMoreVisible(true);
                    loadChatbotPage(requestedOffset);
                }
            }
        };
    }

    @Override
    public void onResume() {
        // Registered before the base resumes, so cached results of the first load reach the list.
        presenter.registerSearchListener(this);
        super.onResume();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPause() {
        presenter.unregisterSearchListener();
        super.onPause();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public final boolean hasContent(boolean forceLoading) {
        if (adapter.items.isEmpty()) {
            reloadChatbots();
            return !adapter.items.isEmpty();
        }
        resolveItems(adapter);
        return true;
    }

    @Override
    public final void onRefresh() {
        reloadChatbots();
    }

    /** Requests the first page again (new query, refresh or first load). */
    public final void reloadChatbots() {
        requestedOffset = 0;
        adapter.setLoadMoreVisible(false);
        loadChatbotPage(0);
    }

    @Override
    public final void onSearchQueryChanged(String query) {
        searchQuery = query == null ? "" : query;
        reloadChatbots();
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        // The toolbar clears the query without submitting it, so the full list is loaded again.
        searchQuery = "";
        reloadChatbots();
        return true;
    }

    @Override
    public final void onListLoaded(@Nullable String query, @Nullable ArrayList items) {
        runOnUiThread(() -> showResults(query, items));
    }

    @Override
    public final void onListUpdated(@Nullable String query, @Nullable ArrayList items) {
        runOnUiThread(() -> showResults(query, items));
    }

    /** Results of an older query are dropped; a first page replaces the list, later ones append. */
    public final void showResults(@Nullable String query, @Nullable ArrayList items) {
        if (!TextUtils.equals(query == null ? "" : query, searchQuery)) {
            return;
        }
        List list = items == null ? new ArrayList<>() : items;
        if (requestedOffset == 0) {
            adapter.replaceStoreItems(list, false);
            addQrScanItem();
        } else {
            adapter.setLoadMoreVisible(false);
            adapter.addItems(list);
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        updateEmptyViews(true);
    }
}
