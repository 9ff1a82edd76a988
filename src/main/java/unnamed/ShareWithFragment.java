/*
 * Hosts a two-tab picker for sharing: a composer tab at position 0 and a chat list tab at position
 * 1, each a child fragment inside a ViewPager. Tab and page stay in step through listeners added
 * in onResume and removed in onPause: tapping a tab moves the pager, and a page change or a
 * settled scroll selects the tab. The chosen index is saved both in instance state and in a
 * preference, so a rotation restores it from the bundle and a fresh open restores the last tab
 * shown. Each child gets this fragment's arguments and result target.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.CustomTabLayout;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.utils.DeviceUtils;

public final class ShareWithFragment extends ResultForwardingFragment implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    public int currentTabPosition;
    public CustomTabLayout tabLayout;
    public CustomToolbar toolbar;
    public ViewPager viewPager;

    public ShareWithFragment() {
        this.logTag = "ShareWithFragment";
        this.currentTabPosition = 0;
    }

    /**
     * Looks up an existing child by class name first, because the pager adapter registers
     * fragments under their class names. A match of the same class is reused after recreation
     * rather than duplicated. Otherwise tag picks which child to build, and an unrecognised tag
     * returns null.
     */
    public final ResultForwardingFragment createShareFragment(String tag, String className) {
        UiLog.debug(this.logTag, "createShareFragment", "tag=".concat(tag));
        Fragment findFragmentByTag = getChildFragmentManager().findFragmentByTag(className);
        UiLog.debug(this.logTag, "createShareFragment", "createFragment. found fragment=" + findFragmentByTag);
        ResultForwardingFragment resultForwardingFragment = null;
        if (findFragmentByTag != null && findFragmentByTag.getClass().getName().equals(className)) {
            return (ResultForwardingFragment) findFragmentByTag;
        }
        if (tag.equals("Chat")) {
            Bundle arguments = getArguments();
            ShareWithChatListFragment shareWithChatListFragment = new ShareWithChatListFragment();
            shareWithChatListFragment.setArguments(arguments);
            // The target is the cross-fragment-manager target when one is set, otherwise the
            // regular target fragment, so the child reports to the same receiver as this fragment.
            Fragment fragment = this.crossFmTargetFragment;
            if (fragment == null) {
                fragment = getTargetFragment();
            }
            shareWithChatListFragment.setTargetFragment(fragment, resolveRequestCode());
            resultForwardingFragment = shareWithChatListFragment;
        }
        if (tag.equals("Composer")) {
            Bundle arguments2 = getArguments();
            ShareWithChatComposerFragment shareWithChatComposerFragment = new ShareWithChatComposerFragment();
            shareWithChatComposerFragment.setArguments(arguments2);
            Fragment fragment2 = this.crossFmTargetFragment;
            if (fragment2 == null) {
                fragment2 = getTargetFragment();
            }
            shareWithChatComposerFragment.setTargetFragment(fragment2, resolveRequestCode());
            return shareWithChatComposerFragment;
        }
        return resultForwardingFragment;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Phones are locked to portrait; tablets are left as they are.
        if (!DeviceUtils.isTablet()) {
            AppUtils.lockPortrait(getActivity());
        }
        // A saved bundle wins over the preference; with neither, tab 0 is shown.
        if (bundle != null) {
            this.currentTabPosition = bundle.getInt("current_tab_position");
        } else {
            this.currentTabPosition = PreferencesManager.getInstance(true).getInt("forward_picker_last_tab_shown", 0);
        }
        this.toolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
        this.viewPager = (ViewPager) getView().findViewById(R.id.tabcontent);
        this.tabLayout = (CustomTabLayout) getView().findViewById(R.id.tablayout);
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        // Tabs and adapter pages are added in the same order, Composer then Chat, so a tab index
        // is also a page index. onPageScrolled relies on that.
        this.tabLayout.addCustomTab(R.layout.tab_contacts, "Composer");
        String name = ShareWithChatComposerFragment.class.getName();
        pagerAdapter.addFragment(createShareFragment("Composer", name), name);
        this.tabLayout.addCustomTab(R.layout.tab_recent, "Chat");
        String name2 = ShareWithChatListFragment.class.getName();
        pagerAdapter.addFragment(createShareFragment("Chat", name2), name2);
        // The offscreen limit equals the page count, two here, so both children stay alive while
        // switching tabs.
        this.viewPager.setOffscreenPageLimit(pagerAdapter.fragments.size());
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setCurrentItem(this.currentTabPosition);
        getLifecycle().addObserver(this.tabLayout);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.share_with_fragment, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        // The tab layout was registered as a lifecycle observer in onActivityCreated, so it is
        // detached before the references are cleared.
        getLifecycle().removeObserver(this.tabLayout);
        this.tabLayout = null;
        this.viewPager = null;
        this.toolbar = null;
        super.onDestroy();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
        Fragment fragment;
        // Work happens only when the pixel offset is 0, that is, once page i has fully settled,
        // not on every intermediate scroll frame.
        if (i2 == 0) {
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
            if (tabAt != null) {
                Pair pair = (Pair) ((TabFragmentPagerAdapter) this.viewPager.getAdapter()).fragments.get(i);
                Fragment fragment2 = pair != null ? (Fragment) pair.first : null;
                fragment = fragment2 != null ? (ResultForwardingFragment) fragment2 : null;
            } else {
                fragment = null;
            }
            // If the settled page is an added list host, it gets a clean toolbar: action mode
            // ends, search collapses and the keyboard hides, then its layout refreshes.
            if (fragment != null && fragment.isAdded() && (fragment instanceof ListScreenHost)) {
                this.toolbar.finishActionMode();
                this.toolbar.collapseSearchAction();
                SoftKeyboardUtils.hideKeyboard(this.tabLayout);
                ((ListScreenHost) fragment).refreshLayout();
            }
            int currentTabPosition = this.tabLayout.getCurrentTabPosition();
            // If the tab layout still marks a different tab, that page's list host rebuilds its
            // action bar before the tab switches to i.
            if (currentTabPosition != i) {
                TabLayout.Tab tabAt2 = this.tabLayout.getTabAt(currentTabPosition);
                if (tabAt2 != null) {
                    Pair pair2 = (Pair) ((TabFragmentPagerAdapter) this.viewPager.getAdapter()).fragments.get(currentTabPosition);
                    Fragment fragment3 = pair2 != null ? (Fragment) pair2.first : null;
                    fragment = fragment3 != null ? (ResultForwardingFragment) fragment3 : null;
                } else {
                    fragment = null;
                }
                if (fragment != null && fragment.isAdded() && (fragment instanceof ListScreenHost)) {
                    ((ListScreenHost) fragment).updateActionBar();
                }
            }
            this.tabLayout.setCurrentTab(i);
            this.tabLayout.getTabAt(i).select();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // The index goes to the preference at once, so the next fresh open starts on this tab.
        this.currentTabPosition = i;
        UiLog.debug(this.logTag, "setCurrentTabPosition", "Saving tabPosition=" + i);
        PreferencesManager.getInstance(true).putInt("forward_picker_last_tab_shown", i);
        this.tabLayout.setCurrentTab(i);
        this.tabLayout.getTabAt(i).select();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        // Listeners exist only between onResume and onPause, so no tab or page callback reaches a
        // paused fragment.
        this.tabLayout.removeOnTabSelectedListener(this);
        this.viewPager.removeOnPageChangeListener(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        this.tabLayout.addOnTabSelectedListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("current_tab_position", this.currentTabPosition);
        super.onSaveInstanceState(bundle);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        // Jumps without smooth scrolling; the pager then reports the change through
        // onPageSelected, which records the position.
        this.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
