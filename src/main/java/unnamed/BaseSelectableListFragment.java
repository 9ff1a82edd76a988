/*
 * Runs a list fragment whose items can be multi-selected under a contextual action mode on a
 * shared toolbar. onActivityCreated adopts the base controller as presenter, reads the saved
 * action-mode flag and binds the toolbar. onResume registers the state listener and refresh
 * handler and restarts the action mode when the flag asks for it; onPause unregisters the
 * listener. Every refresh path funnels into onRefresh, which shows the empty state when the
 * presenter is unavailable and otherwise calls the subclass's reloadItems.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;

/**
 * Base class for fragments which support multi-selection and CAB (Contextual Action Mode).
 */
public abstract class BaseSelectableListFragment<T extends Presenter>
        extends BaseStoreFragment<T>
        implements ToolbarAware, Toolbar.OnMenuItemClickListener, ChatLifecycleListener, StateListener {

    /**
     * Bundle key under which onSaveInstanceState stores whether the toolbar's action mode was
     * active.
     */
    protected static final String ACTION_MODE_STATE = "ACTION_MODE_ENABLED";

    /**
     * Stays false when there is no saved state or the key was never written, since getBoolean then
     * yields false.
     */
    public boolean actionModeEnabled = false;

    public CustomToolbar toolbar;

    /** The controller of the list (set once the activity is created). */
    public T presenter;

    public abstract T createPresenter();

    @NonNull
    public abstract String getTabTag();

    /** The tab takes over the shared toolbar: title, menu and back action. */
    public abstract void setupTabToolbar(@androidx.annotation.Nullable CustomToolbar toolbar);

    @Override
    public final T createController() {
        // Final, so subclasses supply their controller only through createPresenter.
        return createPresenter();
    }

    /**
     * Page size of the adapter: the own items come as one list, never paged, so no list reaches a
     * page and no more items are asked for.
     */
    @Override
    public int getLayoutResId() {
        return Integer.MAX_VALUE;
    }

    public abstract void restoreActionMode();

    public abstract ArrayList getSelectedItems();

    @UiThread
    public abstract void reloadItems();

    @UiThread
    public abstract void handleItemEvent(@NonNull ChatMessage2 event);


    @Override
    public void bindViews() {
        super.bindViews();
        // The toolbar found here can later be replaced through setToolbar.
        toolbar = AssetPathChecker.findToolbar((androidx.fragment.app.Fragment) this);
    }

    /** The tab was selected (onToolbarReady): it takes over the shared toolbar. */
    public void setupActionBar() {
        setupTabToolbar(toolbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume and onPause call presenter without a null check, so it has to be set here
        // before either runs.
        presenter = controller;

        if (savedInstanceState != null) {
            // Only the flag is restored here; the action mode itself is rebuilt in onResume.
            actionModeEnabled = savedInstanceState.getBoolean(ACTION_MODE_STATE);
        }

        bindViews();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The list is detached only when its view exists; the adapter field is cleared in either
        // case.
        if (itemsList != null) {
            itemsList.invalidateItemDecorations();
            itemsList.setAdapter(null);
        }

        adapter = null;
    }

    @Override
    public void onDestroyActionMode(@NonNull ActionMode stub) {
        // Leaving action mode clears the selection, re-enables pull-to-refresh and updates the
        // empty views.
        adapter.clearSelection();
        refreshLayout.setEnabled(true);

        updateEmptyViews(true);
    }

    @Override
    public void onPause() {
        // Unregistered before the base pause, so a paused fragment gets no store state callbacks;
        // onResume registers it again.
        presenter.removeStateListener();

        super.onPause();
    }

    @Override
    public final void onRefresh() {
        // When the store is unavailable, the error is logged and the empty state is shown instead
        // of reloading.
        if (!presenter.isAvailable()) {
            AppLogger.INSTANCE.logError(logTag, "onRefresh", "Store is not available.");

            showEmptyState();
            return;
        }

        reloadItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.addStateListener(this);

        refreshLayout.setOnRefreshListener(this);

        // Restores only when the saved flag is set and the toolbar shows no action mode yet, so it
        // is not started twice; with no toolbar bound, nothing is restored.
        if (toolbar != null && !toolbar.isActionModeActive()
                && actionModeEnabled) {
            restoreActionMode();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Stays true when the activity does not track tabs, so only the selection decides.
        boolean isParentTabSelected = true;
        if (getActivity() instanceof FeatureToggleListener) {
            isParentTabSelected = ((FeatureToggleListener) getActivity()).contains(getTabTag());
        }
        final boolean isOwnItemsSelected = !ListUtils2.isNullOrEmpty(getSelectedItems());
        AppLogger.INSTANCE.logDebug(logTag, "onSaveInstanceState", StringHelper.buildMessage(
                isParentTabSelected, isOwnItemsSelected, "isParentTabSelected= ", "; isOwnItemsSelected="));

        // The key is written only when items are selected and this tab is current; otherwise it is
        // absent and restores as false. Example: a selection on a background tab saves nothing.
        if (isOwnItemsSelected && isParentTabSelected) {
            outState.putBoolean(ACTION_MODE_STATE, toolbar.isActionModeActive());
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Store events can arrive off the UI thread; they are handed to the UI thread.
     */
    @Override
    public void onItemSelected(@NonNull ChatMessage2 params) {
        runOnUiThread(() -> handleItemEvent(params));
    }

    public final void onNoOp() {

    }

    @Override
    public final boolean hasContent(boolean actionMode) {
        final ArrayList selectedItems = getSelectedItems();
        // A non-null selection, even an empty one, replaces the adapter's items and counts as
        // content; actionMode is not read.
        if (selectedItems != null) {
            adapter.replaceStoreItems(selectedItems, false);
            updateEmptyViews(true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void reload() {
        // Goes through onRefresh, so the availability check applies here too.
        onRefresh();
    }

    // ToolbarAware (BaseTabNavFragment)
    @NonNull
    @Override
    public String getTitle() {
        return getString(com.lanretix.android.cmail.R.string.store_sticker_store);
    }

    @Override
    public void setToolbar(@androidx.annotation.Nullable CustomToolbar toolbar) {
        // A null toolbar set here makes onResume skip action-mode restoration.
        this.toolbar = toolbar;
    }

    @Override
    public void refresh() {
        // Same path as reload, including the availability check.
        onRefresh();
    }

    @Override
    public void onToolbarReady() {
        setupActionBar();
    }
}
