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
 * Store tab that lists the store's categories: the cached categories are shown at once, fresh ones
 * arrive through onItemsLoaded (FragmentUpdateRunnable) while the tab is resumed.
 */
public abstract class ListFragment extends BaseStoreFragment<Presenter>
        implements ItemsLoadedCallback, Toolbar.OnMenuItemClickListener, ToolbarAware {

    public final String TAG = getClass().getSimpleName();

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    @Nullable
    public CustomToolbar toolbar;

    public abstract Presenter createPresenter();

    /** Empty-state animation of the tab; -1 for none. */
    public abstract int getEmptyStateId();

    @NonNull
    public abstract String getTabTag();

    public abstract void setupToolbar(@Nullable CustomToolbar customToolbar);

    @Override
    public final Presenter createController() {
        return createPresenter();
    }

    @Override
    public final int getLayoutResId() {
        return StoreListConfig.DEFAULT_LIMIT;
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = controller;
        onContentReady();
    }

    /** Binds the list views and the tab host's toolbar; subclasses then attach their adapter. */
    @CallSuper
    public void onContentReady() {
        bindViews();
        recyclerView = itemsList;
        toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    /** The tab is shown: it takes over the shared toolbar. */
    @CallSuper
    public void onScreenVisible() {
        setupToolbar(toolbar);
    }

    /** Swipe to refresh is offered only while the tab is shown. */
    public final void setTabVisible(boolean visible) {
        refreshLayout.setEnabled(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerCategoriesListener(this);
    }

    @Override
    public void onPause() {
        presenter.unregisterCategoriesListener();
        super.onPause();
    }

    @Override
    public final boolean hasContent(boolean forceLoading) {
        // Null means the categories were requested from the server; they arrive in onItemsLoaded.
        ArrayList categories = presenter.getCategories(false);
        if (categories != null) {
            adapter.setStoreItems((List) categories);
            updateEmptyViews(true);
            return true;
        }
        return false;
    }

    @Override
    public final void onRefresh() {
        presenter.getCategories(true);
    }

    @Override
    public final void onItemsLoaded(int offset, @NonNull ArrayList items, boolean countLimitReached) {
        runOnUiThread(new FragmentUpdateRunnable(this, items, countLimitReached, 1));
    }

    /** Shows new items whose list the adapter did not take as a whole (diffed in place). */
    public final void setAdapterItems(@NonNull StoreItemsAdapterBase items, @NonNull List newItems) {
        updateItems(items, newItems);
    }

    /** After a load: the empty or error state follows whether it succeeded. */
    public final void setRefreshEnabled(boolean success) {
        updateEmptyViews(success);
    }

    public final void postOnUi(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    // ToolbarAware (BaseTabNavFragment: onToolbarReady when the tab is selected)
    @NonNull
    @Override
    public String getTitle() {
        return getString(com.lanretix.android.cmail.R.string.store_sticker_store);
    }

    @Override
    public void setToolbar(@Nullable CustomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Loads the categories again, as the other store tabs do (MessageListFragment). */
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onToolbarReady() {
        onScreenVisible();
    }
}
