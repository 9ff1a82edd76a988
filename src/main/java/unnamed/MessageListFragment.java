package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;

/**
 * Store-backed list fragment. It listens to the store only between onResume and onPause.
 */
public abstract class MessageListFragment<T extends Presenter> extends BaseStoreFragment<T>
    implements ToolbarAware, Toolbar.OnMenuItemClickListener, BaseCatalogListener, StoreNavigationListener
{
    public CustomToolbar toolbar;

    /** The controller, under the name the catalog calls use; set once the controller exists. */
    public T store;

    /** The list of the catalog (the base's itemsList), bound in bindViews. */
    public BaseRecyclerView<?> recyclerView;

    /** The controller of this screen (createController hands it to the base). */
    public abstract T createPresenter();

    /** Items asked for per catalog request. */
    public abstract int getToolbarId();

    /** The tag of the store tab this list is shown in. */
    @NonNull
    public abstract String getTabTag();

    /** Fills the shared toolbar (title, menu, back action) when this tab is shown. */
    public abstract void setupTabToolbar(@Nullable CustomToolbar toolbar);

    @Override
    public final T createController() {
        return createPresenter();
    }

    @Override
    public final int getLayoutResId() {
        return getToolbarId();
    }

    /** Catalog requests ask for one page of getToolbarId() items. */
    public final int getRequestKey() {
        return getToolbarId();
    }

    /** Store callbacks arrive off the UI thread; their work is posted to it. */
    public final void runOnUi(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public final void onNavigate(@NonNull ChatMessage2 chatMessage)
    {
        runOnUi(new DispatchRunnable22(1, this, chatMessage));
    }

    @Override
    public final void onReset() {
        // Intentionally empty
    }

    @Override
    public final boolean hasContent(boolean forceRefresh) {
        // When a cached catalog exists it is shown at once. Otherwise a non-forced request is
        // made, and the result arrives through onCatalogUpdated.
        ArrayList catalog = store.getCachedCatalog();
        if (catalog != null) {
            adapter.setStoreItems(catalog);
            updateEmptyViews(true);
            return true;
        }
        store.requestCatalog(getCatalogType(), getRequestKey(), false, forceRefresh);
        return false;
    }

    public abstract String getCatalogType();

    @Override
    public void bindViews() {
        super.bindViews();
        recyclerView = itemsList;
        toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    @Override
    public final boolean shouldRefreshOnResume() {
        // It refreshes on resume unless the host activity toggles features and does not list
        // "Store".
        return getActivity() instanceof FeatureToggleListener ?
            ((FeatureToggleListener)getActivity()).contains("Store") :
            true;
    }

    public final void onCatalogUpdated(@NonNull ArrayList catalog, boolean success)
    {
        String message = "success = " + success;
        UiLog.debug(logTag, "onBaseCatalogUpdate", message);
        // Callbacks may come off the UI thread, so the refresh is posted to it.
        runOnUi(new RefreshTask(this, catalog, success));
    }

    public void initToolbarMenu()
    {
        CustomToolbar customToolbar = this.toolbar;
        setupTabToolbar(customToolbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        store = controller;
        bindViews();
    }

    @Override
    public void onPause()
    {
        // Listeners are removed before super.onPause so that no catalog callbacks reach a pausing
        // fragment.
        store.removeCatalogListener();
        store.removeStoreListener();
        super.onPause();
    }

    @Override
    @CallSuper
    public void onRefresh()
    {
        // When the store is unavailable, the empty state is shown instead of a request.
        if (store.isAvailable()) {
            String catalogType = getCatalogType();
            store.requestCatalog(catalogType, getRequestKey(), true, true);
        } else {
            UiLog.error(logTag, "onRefresh", "Store is not available.");
            showEmptyState();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        store.addCatalogListener(this);
        store.addStoreListener(this);
    }

    // ToolbarAware (BaseTabNavFragment)
    @NonNull
    @Override
    public String getTitle() {
        return getString(com.lanretix.android.cmail.R.string.store_sticker_store);
    }

    @Override
    public void setToolbar(@androidx.annotation.Nullable CustomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onToolbarReady() {
        initToolbarMenu();
    }
}
