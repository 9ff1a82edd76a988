/*
 * Builds two tabs for a store category, top and newest, each backed by a child fragment made from
 * the category's public id and name in the arguments, then hands both fragments and their tags to
 * a pager adapter.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;

public final class StoreCategoryItemsFragment extends BaseTabNavFragment {
    @Override
    public final void setupTabs() {
        final ArrayList arrayList = new ArrayList<>(2);
        final ArrayList arrayList2 = new ArrayList<>(2);
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        // Missing extras default to empty strings, which reach the factory unchanged.
        final String string = this.getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME", "");
        final String string2 = this.getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_PUBLIC_ID", "");
        this.tabLayout.addCustomTab(R.layout.tab_store_categories_top, "com.lanretix.android.cmailSTORE_CATEGORIES_TOP_TAB_TAG");
        // Reusing a fragment the child manager already holds under this tag avoids a second
        // instance for the same tab.
        Fragment fragment = childFragmentManager.findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_TOP_TAB_TAG");
        if (fragment == null) {
            fragment = StoreCategoryFragmentFactory.create(string2, string, "top");
        }

        // Fragments and tags are added in the same order, so index 0 pairs the top fragment with
        // its tag and index 1 the newest.
        arrayList.add(fragment);
        arrayList2.add("com.lanretix.android.cmailSTORE_CATEGORIES_TOP_TAB_TAG");
        this.tabLayout.addCustomTab(R.layout.tab_store_categories_newest, "com.lanretix.android.cmailSTORE_CATEGORIES_NEWEST_TAB_TAG");
        fragment = childFragmentManager.findFragmentByTag("com.lanretix.android.cmailSTORE_CATEGORIES_NEWEST_TAB_TAG");
        if (fragment == null) {
            fragment = StoreCategoryFragmentFactory.create(string2, string, "new");
        }

        arrayList.add(fragment);
        arrayList2.add("com.lanretix.android.cmailSTORE_CATEGORIES_NEWEST_TAB_TAG");
        final StoreTabPagerAdapter storeTabPagerAdapter = new StoreTabPagerAdapter(childFragmentManager, arrayList, arrayList2);
        // The offscreen limit equals the fragment count, 2 here, so both tabs stay loaded.
        this.viewPager.setOffscreenPageLimit(storeTabPagerAdapter.getFragmentList().size());
        this.viewPager.setAdapter(storeTabPagerAdapter);
    }
}
