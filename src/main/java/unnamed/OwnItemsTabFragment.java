package unnamed;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Store tab listing the user's own items (the chatbot store's My Bots tab): the cached items are
 * shown at once, otherwise they are requested and arrive through the controller's page callbacks.
 * While it is the shown tab it takes over its tab host's shared toolbar (ToolbarAware), where it
 * may start its edit action mode.
 */
public abstract class OwnItemsTabFragment extends BaseStoreFragment<Presenter>
        implements ToolbarAware, Toolbar.OnMenuItemClickListener, ChatLifecycleListener, StateListener {

    public Presenter presenter;

    public BaseRecyclerView<?> recyclerView;

    public SwipeRefreshLayout swipeRefresh;

    @Nullable
    public CustomToolbar tabToolbar;

    /** Whether the tab is the one its host shows. */
    public boolean shown;

    public abstract Presenter createPresenter();

    /** Items asked for per request. */
    public abstract int getPageSize();

    @NonNull
    public abstract String getTabTag();

    public abstract void setupToolbar(@Nullable CustomToolbar toolbar);

    /** The own items at hand; null when they were requested and arrive later. */
    @Nullable
    public abstract ArrayList getOwnItems();

    /** Starts the tab's edit action mode on the shared toolbar. */
    public abstract void startEditMode();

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
        onViewCreated();
    }

    /** Binds the list views and the tab host's toolbar; subclasses then attach their adapter. */
    @CallSuper
    public void onViewCreated() {
        bindViews();
        recyclerView = itemsList;
        swipeRefresh = refreshLayout;
        tabToolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    /** The tab is shown: it takes over the shared toolbar. */
    @CallSuper
    public void onShown() {
        setupToolbar(tabToolbar);
    }

    /** Records whether the tab is the shown one; a change is passed to onUserVisibleChanged. */
    public final void setShown(boolean shown) {
        if (this.shown != shown) {
            this.shown = shown;
            onUserVisibleChanged(shown);
        }
    }

    /** Swipe to refresh is offered only while the tab is visible and lists something. */
    @CallSuper
    public void onUserVisibleChanged(boolean visible) {
        if (swipeRefresh != null && adapter != null) {
            swipeRefresh.setEnabled(visible && !adapter.items.isEmpty());
        }
    }

    public final void postOnUiThread(@NonNull Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Shows an item whose state changed in place; call on the UI thread. */
    public void updateItem(@NonNull ChatMessage2 item) {
        if (adapter != null) {
            adapter.updateItem(item);
        }
    }

    /** Cached own items are shown on resume; swipe to refresh asks the server again. */
    @Override
    public boolean shouldRefreshOnResume() {
        return false;
    }

    @Override
    public final boolean hasContent(boolean forceLoading) {
        if (forceLoading) {
            onRefresh();
            return false;
        }
        ArrayList items = getOwnItems();
        if (items == null) {
            // Requested; the page arrives through the controller.
            return false;
        }
        adapter.setStoreItems((List) items);
        updateEmptyViews(true);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.addStateListener(this);
    }

    @Override
    public void onPause() {
        presenter.removeStateListener();
        super.onPause();
    }

    /** Leaving the edit action mode shows the rows as usual again and gives back swipe to refresh. */
    @Override
    @CallSuper
    public void onDestroyActionMode(@NonNull ActionMode mode) {
        if (adapter != null) {
            adapter.clearSelection();
        }
        onUserVisibleChanged(shown);
    }

    // ToolbarAware (BaseTabNavFragment)
    @NonNull
    @Override
    public String getTitle() {
        // Bot lists are titled as the chatbot store, as in BaseStoreFragment's texts.
        return getString(presenter instanceof IdFilter ? R.string.bots_and_brands_store : R.string.store_sticker_store);
    }

    @Override
    public void setToolbar(@Nullable CustomToolbar toolbar) {
        tabToolbar = toolbar;
    }

    /** Loads the own items again, as the other store tabs do (MessageListFragment). */
    @Override
    public void refresh() {
        onRefresh();
    }

    /** The host selected this tab. */
    @Override
    public void onToolbarReady() {
        onShown();
    }
}
