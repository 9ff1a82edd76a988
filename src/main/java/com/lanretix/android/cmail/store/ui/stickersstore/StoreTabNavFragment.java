/*
 * Builds a three-tab sticker store screen and switches it between the tab content and an
 * unavailable panel, depending on ServiceFeatures.hasAccountCredentials(). setupTabs fills the
 * pager, updateAvailabilityUi shows or hides the views, and markNewPackagesAsSeen keeps
 * isStoreAvailable in step with the credentials so the catalog is cleared when the store comes
 * back. Outside a TabNavActivity, onResume registers for RemoteConfig changes through clearContent
 * and onPause unregisters through updateActionBar; inside one, onPause only unregisters.
 * Configuration callbacks post their work with runOnUiThread.
 */
package com.lanretix.android.cmail.store.ui.stickersstore;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.behaviors.FixAppBarLayoutBehavior;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.control.ControlManager;
import com.dortatra.wcl.Configuration;
import com.calmetra.storelib.StoreManager;
import com.calmetra.wmc.uicomponents.font.FontButton;

import java.util.ArrayList;

import unnamed.LogHelper;
import unnamed.BaseTabNavFragment;
import unnamed.ControlManagerImpl;
import unnamed.HostFragment;
import unnamed.ListScreenHost;
import unnamed.RemoteConfig;
import unnamed.ResultForwardingFragment;
import unnamed.RetryClickListener;
import unnamed.ScreenMarker;
import unnamed.SketchParser;
import unnamed.StoreCategoriesTab;
import unnamed.StoreMyStickersTab;
import unnamed.StoreTabPagerAdapter;
import unnamed.ToolbarAware;
import unnamed.AttributeManager;
import unnamed.UiActionRunnable;
import unnamed.UiLog;

@ScreenMarker
public class StoreTabNavFragment extends BaseTabNavFragment implements ListScreenHost, RemoteConfig.AvailabilityListener {
    /**
     * Root content view, looked up in onActivityCreated; it is toggled only when the host activity
     * is a TabNavActivity.
     */
    public View contentLayout;
    /**
     * App bar whose CoordinatorLayout behavior is set or removed outside a TabNavActivity; its
     * layout params must be CoordinatorLayout.LayoutParams for those casts to succeed.
     */
    public View appBarLayout;
    /**
     * Null until the first unavailable state, when the view stub is inflated; that view is then
     * reused.
     */
    public View unavailableView;
    /**
     * Last known availability. It is set false whenever credentials are missing and set true by
     * markNewPackagesAsSeen once they are present, so a change from false to true can be detected.
     */
    public boolean isStoreAvailable = true;

    @Override
    public final void updateActionBar() {
        // Unregisters first, so RemoteConfig stops calling back into this fragment before the
        // toolbar modes are torn down.
        RemoteConfig.instance.removeListener(this);
        toolbar.finishActionMode();
        toolbar.collapseSearchAction();
    }

    @Override
    public final void clearContent() {
        // Registers for RemoteConfig updates and then refreshes the availability views at once, so
        // the screen is correct before any callback arrives.
        RemoteConfig.instance.addListener(this);
        updateAvailabilityUi();
    }

    @Override
    public final void showEmptyState() {
    }

    @Override
    public final void refreshContent() {
    }

    @Override
    @NonNull
    public final String getTitleText() {
        return "Store";
    }

    @Override
    public final void setupTabs() {
        // Tabs, fragments and tags are added in one fixed order (catalog, categories, my
        // stickers), so index i in the adapter lists matches tab position i.
        ArrayList fragments = new ArrayList(3);
        ArrayList tags = new ArrayList(3);
        FragmentManager childFragmentManager = getChildFragmentManager();
        tabLayout.addCustomTab(R.layout.tab_store_base_catalog, "com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG");
        // After recreation the child manager already holds the tab fragments under these tags;
        // reusing them avoids a second instance per tab.
        Fragment existingCatalogTab = childFragmentManager.findFragmentByTag("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG");
        Fragment hostFragment = existingCatalogTab != null ? existingCatalogTab : new HostFragment();
        fragments.add(hostFragment);
        tags.add("com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG");
        tabLayout.addCustomTab(R.layout.tab_store_categories, "com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG");
        Fragment existingCategoriesTab = childFragmentManager.findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG");
        Fragment storeCategoriesTab = existingCategoriesTab != null ? existingCategoriesTab : new StoreCategoriesTab();
        fragments.add(storeCategoriesTab);
        tags.add("com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG");
        tabLayout.addCustomTab(R.layout.tab_store_my_stickers, "com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG");
        Fragment existingMyStickersTab = childFragmentManager.findFragmentByTag("com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG");
        Fragment storeMyStickersTab = existingMyStickersTab != null ? existingMyStickersTab : new StoreMyStickersTab();
        fragments.add(storeMyStickersTab);
        tags.add("com.lanretix.android.cmailSTORE_MY_STICKERS_TAB_TAG");
        StoreTabPagerAdapter storeTabPagerAdapter = new StoreTabPagerAdapter(childFragmentManager, fragments, tags);
        // With three fragments the offscreen limit is 3, so every page is kept alive when tabs
        // switch.
        viewPager.setOffscreenPageLimit(storeTabPagerAdapter.getFragmentList().size());
        viewPager.setAdapter(storeTabPagerAdapter);
    }

    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean updated) {
        UiLog.debug(this.logTag, "onConfigurationUpdated", "Updating availability ui");
        // The work is posted through runOnUiThread instead of running in the callback, since it
        // changes views.
        runOnUiThread(new UiActionRunnable(this, 7));
    }

    @Override
    public final void refreshLayout() {
        // Only the tab at the current position is refreshed, and only if it implements
        // ToolbarAware; availability is then rechecked.
        ResultForwardingFragment tabFragment = getFragmentAt(tabLayout.getCurrentTabPosition());
        if (tabFragment instanceof ToolbarAware) {
            ((ToolbarAware) tabFragment).refresh();
        }
        markNewPackagesAsSeen();
    }

    /**
     * Brings isStoreAvailable in line with the credentials. For example, after
     * updateAvailabilityUi sets it false and credentials return, this call clears the StoreManager
     * catalog and sets it true. A second call then finds true and leaves the catalog alone.
     * Without credentials it only sets false and returns.
     */
    public final void markNewPackagesAsSeen() {
        if (!unnamed.ServiceFeatures.hasAccountCredentials()) {
            String logTag = this.logTag;
            LogHelper.debug(this.isStoreAvailable, "Discover not available! mIsStoreAvailable=", logTag, "markNewPackagesAsSeen");
            this.isStoreAvailable = false;
            return;
        }
        boolean currentAvailability = this.isStoreAvailable;
        LogHelper.debug(currentAvailability, "currentAvailability=", this.logTag, "markNewPackagesAsSeen");
        // The catalog is cleared only when the store becomes available after being unavailable;
        // while it stays available the catalog is kept.
        if (!currentAvailability) {
            StoreManager.getInstance().clearCatalog();
        }
        this.isStoreAvailable = true;
    }

    @UiThread
    public final void updateAvailabilityUi() {
        // Available branch: the unavailable panel is hidden (8 is View.GONE) if it was ever
        // inflated, and the content is shown (0 is View.VISIBLE).
        if (unnamed.ServiceFeatures.hasAccountCredentials()) {
            View view = this.unavailableView;
            if (view != null) {
                view.setVisibility(8);
            }
            // Inside a TabNavActivity the whole content layout is toggled; otherwise the tabs, the
            // pager and the app bar scroll behavior are toggled one by one. onActivityCreated must
            // already have set contentLayout and appBarLayout.
            if (getActivity() instanceof TabNavActivity) {
                this.contentLayout.setVisibility(0);
            } else {
                tabLayout.setVisibility(0);
                viewPager.setVisibility(0);
                ((CoordinatorLayout.LayoutParams) this.appBarLayout.getLayoutParams()).setBehavior(new FixAppBarLayoutBehavior());
            }
        } else {
            if (this.unavailableView == null) {
                // A stub can be inflated only once, so the inflated view is kept in
                // unavailableView and reused on later calls.
                this.unavailableView = ((ViewStub) getView().findViewById(R.id.v_unavailable_stub)).inflate();
            }
            this.unavailableView.setVisibility(0);
            ((ImageView) this.unavailableView.findViewById(R.id.iv_unavailable_image)).setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.storeStickerUnavailableImage));
            ((TextView) this.unavailableView.findViewById(R.id.tv_unavailable_title)).setText(R.string.store_stickers_unavailable_title);
            ((TextView) this.unavailableView.findViewById(R.id.tv_unavailable_subtitle)).setText(R.string.store_stickers_unavailable_subtitle);
            FontButton fontButton = (FontButton) this.unavailableView.findViewById(R.id.btn_enable_service);
            fontButton.setText(R.string.store_stickers_unavailable_button);
            fontButton.setOnClickListener(new RetryClickListener(this, 4));
            // The enable button is shown only when ControlManager reports that the service is not
            // blocked.
            fontButton.setVisibility(!ControlManager.getInstance().isServiceBlocked ? 0 : 8);
            // The menu and action mode are cleared while the unavailable panel is shown.
            toolbar.clearMenu();
            toolbar.finishActionMode();
            if (getActivity() instanceof TabNavActivity) {
                this.contentLayout.setVisibility(8);
            } else {
                tabLayout.setVisibility(8);
                // The pager is made invisible (4) rather than gone, while the tab layout is
                // removed from layout and the app bar behavior is detached.
                viewPager.setVisibility(4);
                ((CoordinatorLayout.LayoutParams) this.appBarLayout.getLayoutParams()).setBehavior(null);
            }
            // Marks the store unavailable, so the next markNewPackagesAsSeen with credentials
            // clears the catalog.
            this.isStoreAvailable = false;
        }
    }

    @Override
    @Nullable
    public final RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.contentLayout = getView().findViewById(R.id.cl_content);
        this.appBarLayout = getView().findViewById(R.id.appbar_layout);
        // Runs only on first creation, not when restoring from saved state.
        if (bundle == null) {
            markNewPackagesAsSeen();
        }
    }

    @Override
    public final void onPause() {
        // Outside a TabNavActivity, pausing also ends the toolbar's action mode and collapses
        // search through updateActionBar; inside one, only the RemoteConfig listener is removed.
        if (!(getActivity() instanceof TabNavActivity)) {
            updateActionBar();
        } else {
            RemoteConfig.instance.removeListener(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration and the availability refresh on resume happen only outside a
        // TabNavActivity.
        if (!(getActivity() instanceof TabNavActivity)) {
            clearContent();
        }
    }

    @Override
    public final void setToolbar(@Nullable CustomToolbar customToolbar) {
        this.toolbar = customToolbar;
        // The new toolbar is passed on to the current tab when that tab is ToolbarAware, and then
        // updateToolbarIcon is applied to it.
        ResultForwardingFragment tabFragment = getFragmentAt(tabLayout.getCurrentTabPosition());
        if (tabFragment instanceof ToolbarAware) {
            ((ToolbarAware) tabFragment).setToolbar(customToolbar);
        }
        SketchParser.updateToolbarIcon(getActivity(), customToolbar, false);
    }

    @Override
    public final void setFabContainer(@Nullable CustomFabContainer customFabContainer) {
        // Clears any FAB params and refreshes the container; a null container, or one whose params
        // are already null, is left untouched.
        if (customFabContainer != null && customFabContainer.getParams() != null) {
            customFabContainer.setParams(null);
            customFabContainer.update();
        }
    }

    @Override
    public final void onHostCreated() {
        // Applies the toolbar icon again with the stored toolbar once the host is created.
        SketchParser.updateToolbarIcon(getActivity(), this.toolbar, false);
    }
}
