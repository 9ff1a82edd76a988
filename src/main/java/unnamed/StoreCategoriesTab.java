/*
 * Sticker store categories tab. Once content is ready it installs a StoreCategoryClickHandler
 * adapter and, when it is the current tab, sets up the toolbar with a title, a search menu and,
 * outside TabNavActivity, a back action. It reports the category-list-opened event on first
 * creation and each time the screen becomes visible. While resumed it is registered with its
 * StoreController as an install listener, and each install result refreshes the whole list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class StoreCategoriesTab extends ListFragment
        implements StickerInstallListener {

    @Override
    public int getEmptyStateId() {
        return -1;
    }

    @Override
    @NonNull
    public String getTabTag() {
        return "com.lanretix.android.cmailSTORE_CATEGORIES_TAB_TAG";
    }

    @Override
    public void setupToolbar(@Nullable CustomToolbar customToolbar) {
        // Without a toolbar, only a warning is logged and nothing else is set up.
        if (customToolbar == null) {
            UiLog.warn(TAG, "setupTabToolbar", "Invalid toolbar!");
            return;
        }
        customToolbar.setTitle(R.string.store_sticker_store);
        customToolbar.inflateMenu(R.menu.store_categories_menu);
        customToolbar.setOnMenuItemClickListener(this);

        FragmentActivity activity = getActivity();
        // A back action is added only when the host activity is not a TabNavActivity.
        if (activity != null && !(activity instanceof TabNavActivity)) {
            customToolbar.setBackAction(0, new FragmentClickListener(this, 3));
        }
    }

    @Override
    public void onScreenVisible() {
        super.onScreenVisible();

        setTabVisible(true);

        // Skipped when the fragment is no longer alive.
        if (FragmentUtils.isFragmentAlive(this)) {
            AdjustManager.reportEvent("EVENT_STICKER_STORE_CATEGORY_LIST_SCREEN_OPENED");
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        this.adapter = new StoreCategoryClickHandler(this);
        this.recyclerView.setAdapter(this.adapter);

        // Toolbar setup waits until content is ready and only runs for the current tab.
        if (AssetPathChecker.isCurrentTab(this)) {
            setupToolbar(this.toolbar);
        }
    }

    @Override
    public Presenter createPresenter() {
        return new StoreController();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null savedInstanceState means the fragment is being re-created, so the event is
        // reported only on first creation.
        if (savedInstanceState == null && AssetPathChecker.isCurrentTab(this)) {
            AdjustManager.reportEvent("EVENT_STICKER_STORE_CATEGORY_LIST_SCREEN_OPENED");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A click that arrives after the fragment died is logged and reported as unhandled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(TAG, "onMenuItemClick", "Discarded. view not available anymore");
        } else {
            int itemId = item.getItemId();
            // Only the search item is handled; it opens the store search screen and consumes the
            // click.
            if (itemId == R.id.action_search) {
                TypingNotificationHelper.getSharedInstance().getClass();
                Context context = getContext();
                startActivity(IntentCreator.createStoreSearchIntent(context));
                return true;
            }
        }
        return false;
    }

    /**
     * Registration in onResume pairs with removal in onPause, so results are only received between
     * the two.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((StoreController) this.presenter).registerInstallListener(this);
    }

    @Override
    public void onPause() {
        ((StoreController) this.presenter).unregisterInstallListener();

        super.onPause();
    }

    @Override
    public void onResult(@NonNull ActionHolder holder) {
        // The refresh is posted through postOnUi, and the null check covers a result that arrives
        // before onContentReady has created the adapter.
        postOnUi(() -> {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        });
    }

}
