/*
 * Hosts a ViewPager with a tab strip and toolbar, and keeps tab selection and page position in
 * step in both directions. initViews finds the views, switches to the activity's toolbar when the
 * fragment sits in TabNavActivity, and has the subclass build the tabs through setupTabs.
 * selectTab readies the toolbar for the chosen ToolbarAware page, refreshes the page being left,
 * then moves the tab strip. The chosen tab survives recreation through the saved bundle, or can be
 * preselected by a tag given in the arguments. Listeners are attached in onResume and removed in
 * onPause.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.CustomTabLayout;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.utils.DeviceUtils;

public abstract class BaseTabNavFragment extends ResultForwardingFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, ValidityChecker {
    public CustomToolbar toolbar;
    public CustomTabLayout tabLayout;
    public ViewPager viewPager;

    @Nullable
    public final ResultForwardingFragment getFragmentAt(int i) {
        TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
        if (tabAt == null) {
            return null;
        }
        Fragment fragment = null;
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter instanceof StoreTabPagerAdapter) {
            fragment = ((StoreTabPagerAdapter) this.viewPager.getAdapter()).getFragmentList().get(i);
        } else if (adapter instanceof ShareTabsAdapter) {
            fragment = ((ShareTabsAdapter) this.viewPager.getAdapter()).getItem(i);
        }
        if (fragment != null) {
            return (ResultForwardingFragment) fragment;
        }
        return null;
    }

    public abstract void setupTabs();

    @CallSuper
    public void initViews() {
        this.viewPager = (ViewPager) getView().findViewById(R.id.tabcontent);
        this.tabLayout = (CustomTabLayout) getView().findViewById(R.id.tablayout);
        this.toolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
        Activity activity = getActivity();
        if (activity instanceof TabNavActivity) {
            // 8 is View.GONE. Inside TabNavActivity the fragment's own toolbar is hidden and the
            // field is repointed to the activity's toolbar, so all later toolbar calls act on that
            // one.
            this.toolbar.setVisibility(8);
            this.toolbar = (CustomToolbar) activity.findViewById(R.id.toolbar);
        } else {
            this.toolbar.setVisibility(0);
        }
        setupTabs();
        // On tablets a follow-up task is queued on the view instead of running inline.
        if (DeviceUtils.isTablet()) {
            getView().post(new TaskRunnable5(this, 4));
        }
    }

    @Override
    public final boolean isSelectionEnabled() {
        CustomToolbar customToolbar = this.toolbar;
        // A null toolbar yields false.
        return customToolbar != null && customToolbar.isSearchExpanded();
    }

    @Override
    public final boolean canHandle(@NonNull String str) {
        return str.equals(this.tabLayout.getCurrentTabTag());
    }

    public final void selectTab(int i) {
        Fragment fragmentAt = getFragmentAt(i);
        // Toolbar state is reset only when the target page is attached and ToolbarAware. The tab
        // still changes below either way.
        if (fragmentAt != null && fragmentAt.isAdded() && (fragmentAt instanceof ToolbarAware)) {
            this.toolbar.finishActionMode();
            this.toolbar.collapseSearchAction();
            SoftKeyboardUtils.hideKeyboard(this.tabLayout);
            ((ToolbarAware) fragmentAt).onToolbarReady();
        }
        // Read before setCurrentTab so that it still names the tab being left. For example, moving
        // from 0 to 2 refreshes page 0.
        int currentTabPosition = this.tabLayout.getCurrentTabPosition();
        if (currentTabPosition != i) {
            Fragment fragmentAt2 = getFragmentAt(currentTabPosition);
            if (fragmentAt2 != null && fragmentAt2.isAdded() && (fragmentAt2 instanceof ToolbarAware)) {
                ((ToolbarAware) fragmentAt2).refresh();
            }
        }
        this.tabLayout.setCurrentTab(i);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // Stored under the same key that onActivityCreated reads back.
        bundle.putInt("com.lanretix.android.cmail.intent.action.EXTRA_SELECTED_TAB", this.tabLayout.getCurrentTabPosition());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.store_tab_nav_fragment, viewGroup, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        initViews();
        // tabLayout is itself a lifecycle observer. It is registered only after initViews has
        // assigned it.
        getLifecycle().addObserver(this.tabLayout);
        // Saved state takes priority over the go-to-tab argument, so a recreated fragment keeps
        // the tab that was showing.
        if (bundle != null) {
            selectTab(bundle.getInt("com.lanretix.android.cmail.intent.action.EXTRA_SELECTED_TAB", 0));
            return;
        }
        if (getArguments() != null && getArguments().containsKey("com.lanretix.android.cmail.intent.action.ACTION_GO_TO_TAB")) {
            this.tabLayout.setCurrentTab(getArguments().getString("com.lanretix.android.cmail.intent.action.ACTION_GO_TO_TAB"), false);
            // The tab is chosen by tag, then the pager is moved to that tab's position.
            this.viewPager.setCurrentItem(this.tabLayout.getCurrentTabPosition());
        }
        selectTab(this.tabLayout.getCurrentTabPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.tabLayout.addOnTabSelectedListener(this);
        this.viewPager.addOnPageChangeListener(this);
        Fragment fragmentAt = getFragmentAt(this.tabLayout.getCurrentTabPosition());
        if (fragmentAt == null || !fragmentAt.isAdded()) {
            return;
        }
        // selectTab runs again, for an attached page only, when the current tab reports no tag or
        // canHandle rejects it.
        if (this.tabLayout.getCurrentTabTag() == null || !canHandle(this.tabLayout.getCurrentTabTag())) {
            selectTab(this.tabLayout.getCurrentTabPosition());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.tabLayout.removeOnTabSelectedListener(this);
        this.viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // A page swipe brings the tab strip into line and runs the same selectTab handling that a
        // tab change does.
        this.tabLayout.setCurrentTab(i);
        this.tabLayout.getTabAt(i).select();
        selectTab(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
