/*
 * Base store list screen that inflates a shared layout, binds its list, refresh, loading, error
 * and empty-state views, and picks which of them shows from the controller's online state and the
 * adapter's items. onResume subscribes to connectivity events and the refresh listener and then
 * calls updateState, and onPause removes both and stops any refresh spinner. Connectivity changes
 * rerun updateState(false) on the UI thread, and reload reruns it with forced loading. The view
 * fields are set only in bindViews and the adapter is not assigned here, so both must be in place
 * before onResume or updateState run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.BaseRecyclerView;

import java.util.ArrayList;

public abstract class BaseStoreFragment<T extends Presenter> extends StoreListFragment2<T>
        implements DeviceUtils.ConnectivityListener, SwipeRefreshLayout.OnRefreshListener {

    public BaseRecyclerView<?> itemsList;
    public SwipeRefreshLayout refreshLayout;
    public StoreItemsAdapterBase<?> adapter;
    public View loadingView;
    public View errorContainer;
    public View emptyStateWrapper;
    public View emptyStateAnimation;

    /**
     * Called by updateState while online: returning true hides the loading and error views and
     * enables swipe-to-refresh, and returning false leaves the loading view as it is.
     */
    public abstract boolean hasContent( boolean forceLoading );

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.store_connectivity_fragment, container, false );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the list's reference to it before the field itself is
        // nulled.
        if( itemsList != null ) {
            itemsList.invalidateItemDecorations();
            itemsList.setAdapter( null );
        }
        adapter = null;
    }

    @CallSuper
    public void bindViews() {
        itemsList = getView().findViewById( R.id.store_items_list );
        refreshLayout = getView().findViewById( R.id.store_refresh_container );
        errorContainer = getView().findViewById( R.id.store_error_container );
        loadingView = getView().findViewById( R.id.store_loading );
        emptyStateWrapper = getView().findViewById( R.id.ll_empty_state_wrapper );
        emptyStateAnimation = getView().findViewById( R.id.lav_empty_state_animation );
        TextView emptyStateAnimationTextView = getView().findViewById( R.id.tv_empty_state_label );

        refreshLayout.setColorSchemeResources( AttributeManager.INSTANCE.getResourceId( R.attr.swipeRefreshColor ) );
        // Swipe-to-refresh stays off until updateState finds content.
        refreshLayout.setEnabled( false );

        getView().findViewById( R.id.store_error_retry ).setOnClickListener( new ActionClickListener6( this, 0 ) );

        FontTextView tv = getView().findViewById( R.id.store_cannot_connect );
        // An IdFilter controller gets the bot wording. Any other controller gets the store
        // wording, with the empty message taken from the overridable getNoPackagesMessage.
        if( controller instanceof IdFilter) {
            tv.setText( R.string.bots_cannot_connect );
            emptyStateAnimationTextView.setText( R.string.bots_no_bots );
        } else {
            tv.setText( R.string.store_cannot_connect );
            emptyStateAnimationTextView.setText( getNoPackagesMessage() );
        }
    }

    public String getNoPackagesMessage() {
        return getString( R.string.store_no_packages );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener and the spinner here pairs with onResume adding them back, so no
        // refresh callback arrives while paused.
        refreshLayout.setOnRefreshListener( null );
        refreshLayout.setRefreshing( false );
        DeviceUtils.unsubscribeConnectivityEvents( this );
    }

    @Override
    public void onResume() {
        super.onResume();

        DeviceUtils.subscribeConnectivityEvents( this );
        refreshLayout.setOnRefreshListener( this );
        updateState( shouldRefreshOnResume() );
    }

    /**
     * @return whether loading should be forced when the fragment resumes
     */
    public boolean shouldRefreshOnResume() {
        return true;
    }

    @Override
    public final void onConnectivityChanged( boolean isEvolvedMedia, boolean isWifiNetwork ) {
        // Both network flags are ignored; only a non-forced state update runs.
        runOnUiThread( () -> updateState( false ) );
    }

    public void reload() {
        updateState( true );
    }

    public final void updateState( boolean forceLoading ) {
        T controller = this.controller;
        if( controller == null ) {
            return;
        }

        // Offline always ends in showEmptyState, which hands the adapter an empty list.
        if( !controller.isOnline() ) {
            showEmptyState();
        } else {
            // The loading view is shown only when nothing is listed yet, so a refresh over
            // existing items keeps them on screen.
            if( adapter.items.isEmpty() ) {
                errorContainer.setVisibility( View.GONE );
                loadingView.setVisibility( View.VISIBLE );
            }

            if( hasContent( forceLoading ) ) {
                loadingView.setVisibility( View.GONE );
                errorContainer.setVisibility( View.GONE );
                refreshLayout.setEnabled( true );
            }
        }
    }

    @CallSuper
    public void updateEmptyViews( boolean force ) {
        loadingView.setVisibility( View.GONE );

        // Check if a cannot connect message should be shown
        if( adapter.items.isEmpty() && !force ) {
            errorContainer.setVisibility( View.VISIBLE );
            emptyStateWrapper.setVisibility( View.GONE );
            emptyStateAnimation.setVisibility( View.GONE );
        } else {
            if( adapter.hasNoContentItems() ) {
                errorContainer.setVisibility( View.GONE );
                emptyStateWrapper.setVisibility( View.VISIBLE );
                emptyStateAnimation.setVisibility( View.VISIBLE );
            } else {
                errorContainer.setVisibility( View.GONE );
                emptyStateWrapper.setVisibility( View.GONE );
                emptyStateAnimation.setVisibility( View.GONE );
            }
        }
    }

    /**
     * Because updateEmptyViews gets false, an adapter left with no items shows the error container
     * rather than the empty-state views.
     */
    public final void showEmptyState() {
        // Clear the adapter
        adapter.replaceStoreItems( new ArrayList<>(), false );

        // Disable the swipe to refresh when we do not have content
        refreshLayout.setRefreshing( false );
        refreshLayout.setEnabled( false );

        // Show the error or empty state view
        updateEmptyViews( false );
    }
}
