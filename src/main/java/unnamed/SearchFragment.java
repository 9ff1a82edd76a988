package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.api.report.ReportGenericData;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;

/**
 * Store fragment with search support
 */
public abstract class SearchFragment<T extends Presenter> extends StoreListFragment2<T>
		implements BackPressListener, ArrayListResultCallback,
		StateListener, MenuItem.OnActionExpandListener {

	/**
	 * Recycler view with search items
	 */
	public BaseRecyclerView recyclerView;

	/**
	 * Toolbar holding the search menu
	 */
	public CustomToolbar toolbar;

	/**
	 * Adapter with current results for search
	 */
	public StoreItemsAdapterBase<?> adapter;

	/**
	 * Scroll listener that loads more search results
	 */
	public PaginationScrollListener scrollListener;

	/**
	 * Text to be used on store search
	 */
	public String searchQuery;

	/**
	 * Empty state view, used as UI feedback to user when no items are available
	 */
	public View emptyStateView;

	/**
	 * Label used in empty state item
	 */
	public TextView emptyStateLabel;

	/**
	 * Loading view when search api is being called
	 */
	public View loadingView;

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final void onItemSelected(@NonNull final ChatMessage2 item) {
		// The chosen item is handled on the UI thread.
		runOnUiThread(new BackgroundTaskRunnable(2, this, item));
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onMenuItemActionCollapse(final MenuItem item) {
		// Closing the search resets to an empty query, but only if one is set, to avoid a second
		// reload.
		if (!TextUtils.equals("", searchQuery)) {
			processSearchQuery("");
		}
		return true;
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onMenuItemActionExpand(final MenuItem item) {
		return true;
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final void onSearchQueryChanged(final String query) {
		// Repeated events with the same text would otherwise clear and reload the list.
		if (TextUtils.equals(query, searchQuery)) {
			// Ignored search query change event because text has not changed with previous selection
			return;
		}
		// Process search query
		processSearchQuery(query);
	}

	/**
	 * Refreshes the search results: runs an empty search when there are no items, otherwise resolves
	 * the current ones
	 */
	public void updateSearchResults() {
		// In case search results is empty run an empty search
		if (adapter.items.isEmpty()) {
			// An empty list triggers a fresh search with the current query, so a first resume always
			// loads results.
			processSearchQuery(searchQuery != null ? searchQuery : "");
		} else {
			// Resolve items as normal search
			resolveItems(adapter);
		}
	}

	/**
	 * Called when search is not available and the results were cleared
	 */
	public void onSearchCleared() {

	}

	/**
	 * Load search query and request to obtain results
	 *
	 * @param query Text to be used for search
	 */
	public final void processSearchQuery(@NonNull final String query) {
		// Debug search query
		UiLog.debug(logTag, "processSearchQuery", "query = " + query);
		// Discard search result in case it is no longer valid
		if (!FragmentUtils.isFragmentAlive(this)) {
			// A result for a detached fragment would touch views that no longer exist.
			return;
		}
		// Run the search if it is available
		if (controller.isSearchAvailable()) {
			// Keep the search query
			searchQuery = query;
			// Reset items to clear any previous results
			adapter.replaceStoreItems(new ArrayList<>(), false);
			// Show the loading view until the results arrive
			loadingView.setVisibility(View.VISIBLE);
			// Runs while the loading view is visible, so the empty state stays hidden during the
			// request.
			updateEmptyStateVisibility();
			// Load the first page
			loadPageAt(0);
		} else {
			// Hide loading view
			loadingView.setVisibility(View.GONE);
			// Hide load more visibility item
			adapter.setLoadMoreVisible(false);
			// Display empty state view when there are no items
			updateEmptyStateVisibility();
			// Notify that search was cleared
			onSearchCleared();
		}
	}

	/**
	 * Update visibility of empty state message based on current items and loading state
	 */
	public final void updateEmptyStateVisibility() {
		// Visible only when nothing is loading and the adapter has no content items.
		emptyStateView.setVisibility(/*
		Empty state is only displayed when view is not waiting for page to be loaded
		 */ loadingView.getVisibility() != View.VISIBLE
				// Empty state is only displayed when there is no items selected
				&& adapter.hasNoContentItems() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Bind all views and start loading information
	 */
	@CallSuper
	public void initViews() {
		// Bind views to local elements
		recyclerView = getView().findViewById(R.id.search_store_items_list);
		toolbar = getView().findViewById(R.id.toolbar);
		// Items loading
		loadingView = getView().findViewById(R.id.store_loading);
		// Empty state views
		emptyStateView = getView().findViewById(R.id.ll_empty_state_wrapper);
		// Looked up inside the empty state view, so that view must be in the layout.
		emptyStateLabel = emptyStateView.findViewById(R.id.tv_empty_state_label);
		emptyStateLabel.setText(R.string.store_no_packages);
		// Create and link list store adapter
		final StorePackagesAdapter packagesAdapter = new StorePackagesAdapter(this, false, true);
		adapter = packagesAdapter;
		recyclerView.setAdapter(packagesAdapter);
		// Keep local reference to scroll state
		scrollListener = new PaginationScrollListener(getSpanCount(), 4) {
			@Override
			public final void loadNextPage() {
				/*
				 * Load more items in case adapter has more items available and item is not currently
				 * being show
				 */
				if (adapter.hasMore && !adapter.isLoadMoreShown()) {
					// Showing the load more item first also stops a second request while this one
					// is pending.
					adapter.setLoadMoreVisible(true);
					// The last index of the current items is passed as the next page offset; with
					// 12 items the offset is 11.
					loadPageAt(adapter.items.size() - 1);
				}
			}

			@Override
			public final void loadPreviousPage() {

			}
		};
		// Load menu for search fragment
		setupToolbarMenu();
		// Set up the search bar
		setupSearchView();
	}

	/**
	 * Setup menu for toolbar
	 */
	public void setupToolbarMenu() {
		toolbar.inflateMenu(R.menu.search_menu);
		// The back action is handled by this fragment with action id 2.
		toolbar.setBackAction(0, new ActionClickListener15(this, 2));
	}

	/**
	 * Setup SearchManager functionality
	 */
	public void setupSearchView() {
		// Set up search bar
		toolbar.setupSearch(getActivity(), false, this, null);
		// Capture close search event
		toolbar.setSearchCloseListener(new SearchCloseHandler(this));
	}

	/**
	 * Get number of columns being shown to user
	 *
	 * @return Number of list columns
	 */
	public abstract int getSpanCount();

	/**
	 * Method called when upon request loading actions are needed
	 *
	 * @param offset Starting point in list
	 */
	public abstract void loadPageAt(final int offset);

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final void onListUpdated(@Nullable final String query,
									@Nullable final ArrayList items) {
		// Search query has changed
		if (!TextUtils.equals(searchQuery, query)) {
			// Result from older request was ignored
			return;
		}
		// Update items outside current thread using a runnable
		runOnUiThread(new UpdatedItemsRunnable(0, this, items));
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final void onListLoaded(@Nullable final String query,
								   @Nullable final ArrayList items) {
		// Search query has changed
		if (!TextUtils.equals(searchQuery, query)) {
			// Result from older request was ignored
			return;
		}
		// Only non-empty queries are reported; the empty list-all search is not.
		if (!TextUtils.isEmpty(query)) {
			// Calculate send report data
			final int resultsCount = items.size();
			// The offset is the number of items shown before this page is added.
			final int offset = adapter.items.size();
			// Report list of packages loaded
			final ReportGenericData report =
					UxReportFactory.makeUxReport("ux-stickerstore-package-search");
			report.addPayload("search", query);
			report.addPayload("results-count", String.valueOf(resultsCount));
			report.addPayload("offset", String.valueOf(offset));
			// Send report
			AnalyticsManager.getInstance().onReportSubmitted(report);
		}
		// Update items outside current thread using a runnable
		runOnUiThread(new TaskRunnable16(0, this, items));
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// A saved query is restored before the views are bound, so onResume searches again with
		// it.
		super.onActivityCreated(savedInstanceState);
		// Load last text search from saved state
		searchQuery = savedInstanceState != null
				? savedInstanceState.getString("state_search_query")
				: null;
		// Bind views to local elements
		initViews();
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater,
								   final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.store_search_fragment, container, false);
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Remove reference to adapter
		if (recyclerView != null) {
			// Detaching the adapter lets the recycler view release it before the reference is
			// dropped.
			recyclerView.setAdapter(null);
		}
		adapter = null;
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		// Unregister listeners
		controller.removeListener();
		// Unregistered before pausing so no store results arrive while the fragment is paused.
		controller.removeStateListener();
		// Pause fragment activities
		super.onPause();
		// Remove any previous scroll
		recyclerView.removeOnScrollListener(scrollListener);
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		// Resume fragment activities
		super.onResume();
		// Register listeners
		controller.addListener(this);
		// Listeners are registered before updateSearchResults so the new results are received.
		controller.addStateListener(this);
		// Register from user new scroll
		recyclerView.addOnScrollListener(scrollListener);

		// Refreshes on every resume, which covers results missed while paused.
		updateSearchResults();
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(@NonNull final Bundle outState) {
		// Saved so onActivityCreated can restore it after recreation.
		outState.putString("state_search_query", searchQuery);
		super.onSaveInstanceState(outState);
	}
}
