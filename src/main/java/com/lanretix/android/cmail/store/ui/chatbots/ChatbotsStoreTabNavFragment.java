/*
 * Shows the chatbot store as three tabs (base catalogue, categories, my bots) in a view pager, or
 * an "unavailable" panel when the store is disabled. Availability comes from ServiceFeatures. The
 * UI is refreshed when clearContent runs and again when a RemoteConfig listener fires. The
 * listener is removed in updateActionBar or onPause. Behaviour splits on whether the host activity
 * is a TabNavActivity (the whole content layout is toggled) or standalone (tabs, pager and app bar
 * behavior are toggled). The flag mHasDiscoveryAvailable links the availability UI to
 * markNewContentAsSeen, so new content is marked only when the store was available on the previous
 * check.
 */
package com.lanretix.android.cmail.store.ui.chatbots;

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
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.behaviors.FixAppBarLayoutBehavior;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.store.ui.chatbots.categories.ChatbotsCategoriesFragment;
import com.dortatra.wcl.Configuration;
import com.calmetra.wmc.uicomponents.font.FontButton;

import java.util.ArrayList;

import unnamed.AttributeManager;
import unnamed.BaseTabNavFragment;
import unnamed.ChatbotMyBotsFragment;
import unnamed.ChatbotStoreFragment;
import unnamed.ChatbotsManagerImpl;
import unnamed.ControlManagerImpl;
import unnamed.LogHelper;
import unnamed.DeferredActionRunnable3;
import unnamed.DispatchingClickListener;
import unnamed.ListScreenHost;
import androidx.annotation.Keep;
import unnamed.RemoteConfig;
import unnamed.ServiceFeatures;
import unnamed.SketchParser;
import unnamed.StoreTabPagerAdapter;
import unnamed.ToolbarAware;
import unnamed.UiLog;

@Keep
public class ChatbotsStoreTabNavFragment extends BaseTabNavFragment implements ListScreenHost,
        RemoteConfig.AvailabilityListener {

    /**
     * Each tag serves both as the custom tab id and as the child fragment manager tag, which lets
     * setupTabs find restored fragments.
     */
    private static final String STORE_BASE_TAB_TAG = "com.lanretix.android.cmailCHATBOT_STORE_BASE_CATALOGUE_TAB_TAG";

    private static final String STORE_CATEGORIES_TAB_TAG = "com.lanretix.android.cmailCHATBOT_STORE_CATEGORIES_TAB_TAG";

    private static final String STORE_MY_BOTS_TAB_TAG = "com.lanretix.android.cmailCHATBOT_STORE_MY_BOTS_TAB_TAG";

    /**
     * Argument key read by ChatbotsCategoriesFragment; this class always passes 0.
     */
    private static final String BUNDLE_ARG_TYPE = "BUNDLE_ARG_TYPE";

    /**
     * Starts true. It becomes false when chatbots are unavailable or the store UI is shown as
     * disabled. markNewContentAsSeen marks content only if the flag was already true, so the first
     * successful call after an outage just resets it.
     */
    public boolean mHasDiscoveryAvailable = true;

    /**
     * Found in onActivityCreated; its visibility is toggled only when the host is a
     * TabNavActivity.
     */
    public View mContentLayout;

    /**
     * Its CoordinatorLayout behavior is set when the store is available and cleared when it is
     * not, but only in standalone mode.
     */
    public View mAppBarLayout;

    /**
     * Null until the store is first seen as disabled, then inflated once from a ViewStub and
     * reused.
     */
    public View mUnavailableView;


    @Override
    public final void clearContent() {
        // Registers before refreshing so that availability changes after this point also update
        // the UI; removed again in updateActionBar or onPause.
        RemoteConfig.instance.addListener(this);

        updateAvailabilityUi();
    }

    @Override
    public final void setupTabs() {
        // Used only to size the two parallel lists, which must stay in the same order as the tabs.
        int tabsQuantity = 3;
        ArrayList<Fragment> fragments = new ArrayList<>(tabsQuantity);
        ArrayList<String> tags = new ArrayList<>(tabsQuantity);

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment;

        tabLayout.addCustomTab(R.layout.tab_chat_bots_base_catalog, STORE_BASE_TAB_TAG);
        // A child fragment restored after recreation is reused under its tag; a new one is created
        // only when none exists, and the same applies to each tab below.
        fragment = fragmentManager.findFragmentByTag(STORE_BASE_TAB_TAG);
        if (fragment == null) {
            fragment = new ChatbotStoreFragment();
        }
        fragments.add(fragment);
        tags.add(STORE_BASE_TAB_TAG);

        tabLayout.addCustomTab(R.layout.tab_chat_bots_categories, STORE_CATEGORIES_TAB_TAG);
        fragment = fragmentManager.findFragmentByTag(STORE_CATEGORIES_TAB_TAG);
        if (fragment == null) {
            fragment = new ChatbotsCategoriesFragment();

            Bundle args = new Bundle(1);
            // Arguments are set only on a new instance; a restored fragment keeps the arguments it
            // was saved with.
            args.putInt(BUNDLE_ARG_TYPE, 0);
            fragment.setArguments(args);
        }
        fragments.add(fragment);
        tags.add(STORE_CATEGORIES_TAB_TAG);

        tabLayout.addCustomTab(R.layout.tab_chat_bots_my_bots, STORE_MY_BOTS_TAB_TAG);
        fragment = fragmentManager.findFragmentByTag(STORE_MY_BOTS_TAB_TAG);
        if (fragment == null) {
            fragment = new ChatbotMyBotsFragment();
        }
        fragments.add(fragment);
        tags.add(STORE_MY_BOTS_TAB_TAG);

        StoreTabPagerAdapter tabPagerAdapter = new StoreTabPagerAdapter(fragmentManager, fragments, tags);

        // Setting the offscreen limit to the fragment count (3) keeps every tab's page alive
        // instead of destroying pages off screen.
        viewPager.setOffscreenPageLimit(tabPagerAdapter.getFragmentList().size());
        viewPager.setAdapter(tabPagerAdapter);
    }

    @Override
    public final void refreshContent() {
    }

    @Override
    public final void setFabContainer(@Nullable CustomFabContainer container) {
        // Only a container that has params is reset and hidden; a container whose params are
        // already null is left untouched.
        if (container != null && container.getParams() != null) {
            container.setParams(null);
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setToolbar(@Nullable CustomToolbar toolbar) {
        this.toolbar = toolbar;

        // Only the current tab's fragment gets the toolbar, and only if it is ToolbarAware; other
        // tabs are not updated here.
        Fragment fragment = getFragmentAt(tabLayout.getCurrentTabPosition());
        if (fragment instanceof ToolbarAware) {
            ((ToolbarAware) fragment).setToolbar(toolbar);
        }

        SketchParser.updateToolbarIcon(getActivity(), toolbar, false);
    }

    @Override
    @NonNull
    public final String getTitleText() {
        return "Chatbots";
    }

    @Override
    public final void showEmptyState() {
        // empty implementation for this case
    }

    @Override
    @Nullable
    public final RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public final void refreshLayout() {
        // The current ToolbarAware tab is refreshed before new content is marked seen.
        Fragment fragment = getFragmentAt(tabLayout.getCurrentTabPosition());
        if (fragment instanceof ToolbarAware) {
            ((ToolbarAware) fragment).refresh();
        }

        markNewContentAsSeen();
    }

    @Override
    public final void onHostCreated() {
        SketchParser.updateToolbarIcon(getActivity(), toolbar, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final View rootView = getView();
        mContentLayout = rootView.findViewById(R.id.cl_content);
        mAppBarLayout = rootView.findViewById(R.id.appbar_layout);

        // Skipped on restore, so a rotation does not mark new content as seen a second time.
        if (savedInstanceState == null) {
            markNewContentAsSeen();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In standalone mode every resume re-registers the listener and redraws availability
        // through clearContent.
        if (!(getActivity() instanceof TabNavActivity)) {
            clearContent();
        }
    }

    /**
     * Marks all new chatbot content as seen, unless discovery was previously unavailable.
     */
    public final void markNewContentAsSeen() {
        // When chatbots are unavailable, the flag is logged, set to false and left without marking
        // anything.
        if (!ServiceFeatures.isChatbotAvailable()) {
            LogHelper.error(mHasDiscoveryAvailable,
                    new StringBuilder("Discover not available! mHasDiscoveryAvailable="), logTag, "markNewContentAsSeen");
            mHasDiscoveryAvailable = false;
            return;
        }

        LogHelper.debug(mHasDiscoveryAvailable, "currentAvailability=", logTag, "markNewContentAsSeen");

        // Trace: a call while unavailable sets the flag to false. The next call while available
        // skips marking and sets it to true. Only a third call marks content as seen.
        if (mHasDiscoveryAvailable) {
            ChatbotsManager.getInstance().markNewContentAsSeen();
        }

        mHasDiscoveryAvailable = true;
    }

    @Override
    public final void onPause() {
        // Standalone mode goes through updateActionBar, which removes the listener and also closes
        // the action mode and search. Inside a TabNavActivity only the listener is removed.
        if (!(getActivity() instanceof TabNavActivity)) {
            updateActionBar();
        } else {
            RemoteConfig.instance.removeListener(this);
        }
        super.onPause();
    }

    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration,
            boolean unknownFeatures) {
        UiLog.debug(logTag, "onConfigurationUpdated", "Updating availability ui");
        // updateAvailabilityUi is marked @UiThread, so the update is posted through runOnUiThread
        // instead of running directly in this callback.
        runOnUiThread(new DeferredActionRunnable3(this, 2));
    }

    @Override
    public final void updateActionBar() {
        RemoteConfig.instance.removeListener(this);

        // Stop any running action mode
        toolbar.finishActionMode();

        // Collapse the search action item
        toolbar.collapseSearchAction();
    }

    @UiThread
    public final void updateAvailabilityUi() {
        // The store-enabled check decides which UI shows; chatbot availability in
        // markNewContentAsSeen is checked separately.
        if (ServiceFeatures.isChatbotStoreEnabled()) {
            if (mUnavailableView != null) {
                mUnavailableView.setVisibility(View.GONE);
            }

            // Inside a TabNavActivity the whole content layout is shown; standalone, the tab
            // layout and pager are shown and the app bar gets a fresh behavior.
            if (getActivity() instanceof TabNavActivity) {
                mContentLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                        mAppBarLayout.getLayoutParams();
                params.setBehavior(new FixAppBarLayoutBehavior());
            }
        } else {
            if (mUnavailableView == null) {
                // inflate() takes the stub out of the view tree, so the inflated view must be kept
                // in the field; a second lookup of the stub id would fail.
                mUnavailableView = ((ViewStub) getView().findViewById(R.id.v_unavailable_stub)).inflate();
            }

            mUnavailableView.setVisibility(View.VISIBLE);
            ((ImageView) mUnavailableView.findViewById(R.id.iv_unavailable_image)).setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.storeChatbotsUnavailableImage));
            ((TextView) mUnavailableView.findViewById(R.id.tv_unavailable_title)).setText(R.string.store_bots_unavailable_title);
            ((TextView) mUnavailableView.findViewById(R.id.tv_unavailable_subtitle)).setText(R.string.store_bots_unavailable_subtitle);
            FontButton button = (FontButton) mUnavailableView.findViewById(R.id.btn_enable_service);
            button.setText(R.string.store_bots_unavailable_button);
            button.setOnClickListener(new DispatchingClickListener(this, 2));

            // Hide enable service button when control is disabled
            boolean isControlEnabled = !ControlManager.getInstance().disabled;
            // The enable-service button is shown only when ControlManager is not disabled.
            button.setVisibility(isControlEnabled ? View.VISIBLE : View.GONE);

            // Hide action bar
            toolbar.clearMenu();
            toolbar.finishActionMode();

            // Hide tabs
            if (getActivity() instanceof TabNavActivity) {
                mContentLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.GONE);
                // The pager is made INVISIBLE rather than GONE, so it still takes its layout space
                // while the tabs are removed.
                viewPager.setVisibility(View.INVISIBLE);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                        mAppBarLayout.getLayoutParams();
                // Clearing the behavior undoes the FixAppBarLayoutBehavior set in the enabled
                // branch.
                params.setBehavior(null);
            }

            // Ensures the next markNewContentAsSeen call only resets the flag and does not mark
            // content after the store comes back.
            mHasDiscoveryAvailable = false;
        }
    }
}
