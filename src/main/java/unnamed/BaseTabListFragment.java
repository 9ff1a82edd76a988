package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Store tab that shows its store's base catalog (featured items and the labelled sections): the
 * cached catalog is shown at once, a fresh one arrives through onCatalogUpdated while the tab is
 * resumed. The subclass attaches its adapter in initList and fills the shared toolbar when shown.
 */
public abstract class BaseTabListFragment extends BaseStoreFragment<Presenter>
        implements BaseCatalogListener, Toolbar.OnMenuItemClickListener, ToolbarAware {

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    @Nullable
    public CustomToolbar toolbar;

    public abstract Presenter createPresenter();

    /** Items asked for per catalog request. */
    public abstract int getPageSize();

    @NonNull
    public abstract String getTabTag();

    /** Name of the store this tab shows, used as the catalog type of its requests. */
    public abstract String getAnalyticsName();

    public abstract void setupToolbar(@Nullable CustomToolbar customToolbar);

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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = controller;
        initList();
    }

    /** Binds the list views and the tab host's toolbar; subclasses then attach their adapter. */
    @CallSuper
    public void initList() {
        bindViews();
        recyclerView = itemsList;
        toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    /** The tab is shown: it takes over the shared toolbar. */
    @CallSuper
    public void onShow() {
        setupToolbar(toolbar);
    }

    /** Swipe to refresh is offered only while the tab is the active one. */
    public final void setTabActive(boolean active) {
        refreshLayout.setEnabled(active);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerBaseCatalogListener(this);
    }

    @Override
    public void onPause() {
        presenter.unregisterBaseCatalogListener();
        super.onPause();
    }

    @Override
    public final boolean hasContent(boolean forceLoading) {
        // A cached catalog is shown at once; otherwise it is requested and arrives in
        // onCatalogUpdated.
        ArrayList catalog = forceLoading ? null : presenter.getBaseCatalogItems();
        if (catalog != null) {
            adapter.setStoreItems((List) catalog);
            updateEmptyViews(true);
            return true;
        }
        presenter.refreshBaseCatalog(getAnalyticsName(), getPageSize(), forceLoading, false);
        return false;
    }

    @Override
    @CallSuper
    public void onRefresh() {
        presenter.refreshBaseCatalog(getAnalyticsName(), getPageSize(), true, false);
    }

    @Override
    public final void onCatalogUpdated(@NonNull ArrayList catalog, boolean success) {
        UiLog.debug(logTag, "onCatalogUpdated", "success = " + success);
        // Catalog callbacks come off the UI thread.
        runOnUiThread(() -> {
            if (adapter == null || !FragmentUtils.isFragmentAlive(this)) {
                return;
            }
            refreshLayout.setRefreshing(false);
            if (success) {
                adapter.setStoreItems((List) catalog);
            }
            updateEmptyViews(success);
        });
    }

    /** Shows an item whose state changed (a subscribe result) in place, on the UI thread. */
    public final void showDialog(@NonNull ChatMessage2 item) {
        runOnUiThread(() -> {
            if (adapter != null) {
                adapter.updateItem(item);
            }
        });
    }

    public final void postOnUi(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    // ToolbarAware (BaseTabNavFragment: onToolbarReady when the tab is selected)
    @NonNull
    @Override
    public String getTitle() {
        // Bot tabs are titled as the chatbot store, as in BaseStoreFragment's texts.
        return getString(presenter instanceof IdFilter ? com.lanretix.android.cmail.R.string.bots_and_brands_store
                : com.lanretix.android.cmail.R.string.store_sticker_store);
    }

    @Override
    public void setToolbar(@Nullable CustomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Loads the catalog again, as the other store tabs do (MessageListFragment). */
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onToolbarReady() {
        onShow();
    }
}
