/*
 * Shows the recently used stickers in a grid within the store's share tab, and must be hosted by a
 * StoreShareTabFragment. onActivityCreated looks up the views, fills the adapter from the sticker
 * manager's recent list and applies the empty state. A global-layout listener on the empty
 * animation is then registered, and updateIconSize scales that icon to the space left. While
 * resumed, the fragment sits in the sticker manager's backgroundTasks list. runInBackground posts
 * a recent-tab update to the UI thread. Sticker callbacks either preview a sticker through the
 * parent or share it directly.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.lanretix.android.cmail.stickers.StickerManager;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * fragment for Share tab, displaying last shared packs
 */
public final class RecentShareFragment extends StoreListFragment2 implements CallEntryListener, ToolbarAware, RecentStickersChangedListener {
    /**
     * Created in onActivityCreated, and read by updateEmptyState, so the empty state can only be
     * computed after that point.
     */
    public StickerAdapter adapter;

    public GridRecyclerView recyclerView;

    public View emptyStateWrapper;
    public WMCLottieView emptyAnimation;
    public TextView emptyLabel;

    /**
     * Reused by updateIconSize on each call instead of allocating a new Rect per layout pass.
     */
    public final Rect visibleRect = new Rect();
    /**
     * Pixel height of the store's sticker tab, read in onActivityCreated and subtracted from the
     * visible height in updateIconSize.
     */
    public int stickerTabSize;
    // upper bound for the empty state icon size
    public int maxIconSize;

    @Override
    public final void onCallAdded(@NonNull Sticker sticker) {
        // getParentTabFragment throws if the fragment is not inside a StoreShareTabFragment.
        final StoreShareTabFragment parent = getParentTabFragment();
        parent.selectedSticker = sticker;
        parent.showStickerPreview(sticker);
    }

    @Override
    public final void onCallRemoved(@NonNull Sticker sticker) {
        // When previewStickersOnTap is on, the sticker is selected and previewed like in
        // onCallAdded. When it is off, it is shared right away.
        final boolean storeShareEnabled =
            ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.previewStickersOnTap).booleanValue();

        if (storeShareEnabled) {
            final StoreShareTabFragment parent = getParentTabFragment();
            parent.selectedSticker = sticker;
            parent.showStickerPreview(sticker);
        } else {
            getParentTabFragment().shareSticker(sticker);
        }
    }

    @Override
    public final int getLayoutResId() {
        return -1;
    }

    public final void onRefresh() {
    }

    @Override
    public final Presenter createController() {
        return new StoreController();
    }

    /**
     * @return StoreShareTabNavFragment fragment
     */
    @NonNull
    public final StoreShareTabFragment getParentTabFragment() {
        final Fragment parent = getParentFragment();
        // Throws when this fragment is hosted anywhere other than inside a StoreShareTabFragment,
        // including when it has no parent.
        if (!(parent instanceof StoreShareTabFragment)) {
            throw new IllegalArgumentException("Parent fragment needs to be always an instance of StoreShareTabNavFragment");
        }
        return (StoreShareTabFragment) parent;
    }

    @NonNull
    public final String getTabTag() {
        return "com.lanretix.android.cmailSTORE_SHARE_RECENT_TAB_TAG";
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView always returns an inflated layout.
        recyclerView = getView().findViewById(R.id.package_items);
        emptyStateWrapper = getView().findViewById(R.id.ll_empty_state_wrapper);
        emptyAnimation = emptyStateWrapper.findViewById(R.id.lav_empty_state_animation);
        emptyLabel = emptyStateWrapper.findViewById(R.id.tv_empty_state_label);
        adapter = new StickerAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The grid starts with the sticker manager's current recent stickers.
        adapter.setItems(((StickerManagerImpl) StickerManager.getInstance()).recentStickersHandler.getRecentStickers(), false);

        // Must follow setItems, because the empty state is decided from adapter.items.
        updateEmptyState();

        stickerTabSize = getContext().getResources().getDimensionPixelSize(R.dimen.store_share_sticker_tab_size);
        // stickerTabSize is assigned before this listener is registered, because updateIconSize
        // subtracts it.
        emptyAnimation.getViewTreeObserver().addOnGlobalLayoutListener(new IconSizeLayoutListener(this));
    }

    public final void updateEmptyState(){
        if(adapter.items.size() == 0){
            emptyStateWrapper.setVisibility(View.VISIBLE);
            // With a single tab, the empty animation plays only if its resource loads, next to a
            // "no packages" label. With more tabs, a swipe icon is loaded without playing, and the
            // label points to the neighbouring tab.
            if(getParentTabFragment().tabLayout.getTabCount() == 1){
                if(emptyAnimation.loadResource(AttributeManager.INSTANCE.getResourceId(R.attr.emptyStateAnimation))){
                    emptyAnimation.playAnimation();
                }
                emptyLabel.setText(R.string.store_recents_no_packages);
            } else {
                emptyAnimation.loadResource(AttributeManager.INSTANCE.getResourceId(R.attr.storeRecentsSwipeIcon));
                emptyLabel.setText(R.string.store_swipe_left_to_browse);
            }
        } else {
            emptyStateWrapper.setVisibility(View.GONE);
        }
    }

    @UiThread
    public final void updateIconSize() {
        int contentSize = emptyLabel.getHeight();
        int iconSize = emptyAnimation.getHeight();
        View view = getView();
        // A zero label or icon height means layout has not happened yet. Without a view there is
        // nothing to measure. In all three cases nothing changes.
        if (contentSize == 0 || iconSize == 0 || view == null) {
            return;
        }
        view.getGlobalVisibleRect(visibleRect);
        // Example: a visible rect from 100 to 1100 gives 1000 pixels; minus a 200 tab and a 100
        // label leaves 700. With maxIconSize 1000, the factor is 0.7 and the icon becomes 700
        // square.
        double spaceToFill = visibleRect.bottom - visibleRect.top - stickerTabSize - contentSize;
        double fillFactor = spaceToFill / maxIconSize;

        // Example: 300 pixels left against maxIconSize 1000 gives 0.3, which is below 0.4, so the
        // icon is hidden rather than drawn tiny.
        if (fillFactor < 0.4) {
            // we have very small space left, removing the icon
            emptyAnimation.setVisibility(View.GONE);
            return;
        }
        emptyAnimation.setVisibility(View.VISIBLE);
        // Capped at 1.0, so the icon never grows past maxIconSize even when more space is free.
        fillFactor = Math.min(fillFactor, 1.0);
        int targetIconSize = (int) (maxIconSize * fillFactor);
        // Setting equal layout params would request another layout and call this again. Returning
        // early stops that loop.
        if (targetIconSize == iconSize) {
            // don't request layout without changes
            return;
        }
        ViewGroup.LayoutParams layoutParams = emptyAnimation.getLayoutParams();
        layoutParams.width = targetIconSize;
        layoutParams.height = targetIconSize;
        emptyAnimation.setLayoutParams(layoutParams);
    }

    @Override
    public final void runInBackground() {
        // Does nothing when AssetPathChecker reports this fragment in an invalid state.
        if (AssetPathChecker.isInvalidState(this)) {
            return;
        }
        // The recent-tab update touches views, so it is posted to the UI thread.
        runOnUiThread(() -> StoreShareTabFragment.updateRecentTab(this));
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_share_recent_fragment, container, false);
    }

    public final void onToolbarCreated(@Nullable final CustomToolbar toolbar) {
    }

    public final void onTabLeft() {
    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            // The adapter is detached from the grid before the reference is dropped.
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        final CopyOnWriteArrayList listeners = ((StickerManagerImpl) com.lanretix.android.cmail.stickers.StickerManager.getInstance()).backgroundTasks;
        // The contains checks here and in onResume keep at most one entry for this fragment in the
        // copy-on-write list. Registration holds only between onResume and onPause.
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final CopyOnWriteArrayList listeners = ((StickerManagerImpl) com.lanretix.android.cmail.stickers.StickerManager.getInstance()).backgroundTasks;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    // ToolbarAware (BaseTabNavFragment): the toolbar handed over and filled by onToolbarCreated
    @Nullable
    public CustomToolbar toolbar;

    @NonNull
    @Override
    public final String getTitle() {
        return getString(R.string.store_page_title_stickers);
    }

    @Override
    public final void setToolbar(@Nullable CustomToolbar toolbar) {
        // Kept until onToolbarReady, which passes it to onToolbarCreated.
        this.toolbar = toolbar;
    }

    @Override
    public final void refresh() {
        // refresh simply delegates to onRefresh.
        onRefresh();
    }

    @Override
    public final void onToolbarReady() {
        onToolbarCreated(toolbar);
    }
}
