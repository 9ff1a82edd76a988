package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Store tab listing categories (the chatbot store's categories): loadCategories shows the cached
 * ones, fresh ones arrive through onCategoriesLoaded while the tab is resumed.
 */
public abstract class BaseStoreTabFragment extends BaseStoreFragment<Presenter>
        implements ItemsLoadedCallback, Toolbar.OnMenuItemClickListener, ToolbarAware {

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    public CustomToolbar toolbar;

    public abstract Presenter createPresenter();

    /** Tab selected when the host opens; -1 for none. */
    public abstract int getDefaultTabIndex();

    public abstract void disableRefresh();

    @NonNull
    public abstract String getTabTag();

    public abstract void setupTabToolbar(@Nullable CustomToolbar toolbar);

    /**
     * @return true when the categories are shown; false when they were requested and arrive
     * through onCategoriesLoaded
     */
    public abstract boolean loadCategories(boolean refresh);

    /** Loaded categories with the extra count the controller passes (uncategorized chatbots). */
    public abstract void onCategoriesLoaded(int type, @NonNull ArrayList<NotificationKey> categories, boolean success);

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
        initViews();
    }

    /** Binds the list views and the tab host's toolbar; subclasses then attach their adapter. */
    @CallSuper
    public void initViews() {
        bindViews();
        recyclerView = itemsList;
        swipeRefreshLayout = refreshLayout;
        toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    /** The tab is shown: it takes over the shared toolbar. */
    @CallSuper
    public void onScreenShown() {
        setupTabToolbar(toolbar);
    }

    /** Shows the categories again; refresh asks the controller to load them anew. */
    public final void refreshContent(boolean refresh) {
        updateState(refresh);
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
        return loadCategories(forceLoading);
    }

    @Override
    public final void onRefresh() {
        presenter.getCategories(true);
    }

    @Override
    public final void onItemsLoaded(int offset, @NonNull ArrayList items, boolean countLimitReached) {
        onCategoriesLoaded(offset, items, countLimitReached);
    }

    /** After a load: the empty or error state follows whether content is there. */
    public final void setContentVisible(boolean visible) {
        updateEmptyViews(visible);
    }

    /** Shows new items whose list the adapter did not take as a whole (diffed in place). */
    public final void submitItems(@NonNull StoreItemsAdapterBase items, @NonNull List newItems) {
        updateItems(items, newItems);
    }

    /** After a load: the empty or error state follows whether it succeeded. */
    public final void onRefreshFinished(boolean success) {
        updateEmptyViews(success);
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

    /** Loads the categories again, as the other store tabs do (MessageListFragment). */
    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onToolbarReady() {
        onScreenShown();
    }
}
