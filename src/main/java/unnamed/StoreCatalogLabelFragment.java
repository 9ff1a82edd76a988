/*
 * Lists sticker store packages for one label, with storeLabel choosing the data path.
 * "stickers_recommended" loads, reloads and pages through StoreController's recommended item for
 * storeItemId; other labels use StoreListFragment's behaviour, and "new" also clears the
 * StoreManager catalog. Controller listeners are registered in onResume and removed in onPause, so
 * update callbacks reach this fragment only while it is resumed. Each callback does its data work
 * on the calling thread and posts the view change through runOnUiThread.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calmetra.storelib.StoreManager;

import java.util.ArrayList;

/**
 * Fragment responsible to displays the store items according to a specific label.
 * Supports module stickers store
 */
public final class StoreCatalogLabelFragment extends StoreListFragment implements SyncStateListener, StickerInstallListener, PackageUpdateListener {

    @Override
    public final Presenter createController() {
        return new StoreController();
    }

    @Override
    public final int getColumnCount() {
        return StickerStoreConfig.COLUMN_COUNT;
    }

    @Override
    public final int getLayoutResId() {
        int columnCount = StickerStoreConfig.COLUMN_COUNT;
        return 20;
    }

    @Override
    public final void onPackageUpdated(@NonNull String storeKey, @NonNull String storeItem, @NonNull ActionData data) {
        final ActionHolder holder = PackageItemMapper.toItem(data, (StoreController) controller);
        runOnUiThread(() -> updateItem(holder));
    }

    /**
     * For recommended lists the controller is asked again with true, the flag that loadCachedItems
     * passes as false, and the group it returns is not used here.
     */
    @Override
    public final void reloadItems() {
        if ("stickers_recommended".equals(storeLabel)) {
            StoreController storeController = (StoreController) controller;
            String packageId = storeItemId;
            int columnCount = StickerStoreConfig.COLUMN_COUNT;
            storeController.getRecommendedItem(packageId, true);
        } else {
            if ("new".equals(storeLabel)) {
                StoreManager.getInstance().clearCatalog();
            }
            super.reloadItems();
        }
    }

    @Override
    public final String getStoreKey() {
        return "stickers";
    }

    /**
     * Recommended pages go to the controller with a fixed 20 as the third argument; other labels
     * page through the base class.
     */
    @Override
    public final void requestPage(int page) {
        if ("stickers_recommended".equals(storeLabel)) {
            StoreController storeController = (StoreController) controller;
            String packageId = storeItemId;
            int columnCount = StickerStoreConfig.COLUMN_COUNT;
            storeController.fetchRecommendedItem(packageId, page, 20);
        } else {
            super.requestPage(page);
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();

        // The adapter flags depend on the label: "top" gives true, true; "new" gives false, false;
        // any other label gives false, true.
        adapter = new StorePackagesAdapter(this, "top".equals(storeLabel), !"new".equals(storeLabel));
        itemsList.setAdapter((StorePackagesAdapter) adapter);
    }

    /**
     * For recommended lists the cached items are the members of the controller's recommended
     * group, wrapped by withHeaderItem.
     */
    @Override
    public final ArrayList<Object> loadCachedItems() {
        if ("stickers_recommended".equals(storeLabel)) {
            StoreController storeController = (StoreController) controller;
            String packageId = storeItemId;
            int columnCount = StickerStoreConfig.COLUMN_COUNT;
            ContactGroup actionInfo = storeController.getRecommendedItem(packageId, false);
            return withHeaderItem(actionInfo.members);
        }
        return super.loadCachedItems();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clearing here as well as in reloadItems makes a "new" list drop the catalog when the
        // fragment is first created, not only on a reload.
        if ("new".equals(storeLabel)) {
            StoreManager.getInstance().clearCatalog();
        }
    }

    @Override
    public final void onResult(@NonNull ActionHolder holder) {
        runOnUiThread(this::deselectActionButton);
    }

    @Override
    public final void onResume() {
        StoreController storeController = (StoreController) controller;
        storeController.registerPackageUpdateListener(this);
        storeController.registerRecommendedListener(this);
        storeController.registerInstallListener(this);
        super.onResume();
    }

    @Override
    public final void onPause() {
        StoreController storeController = (StoreController) controller;
        storeController.unregisterRecommendedListener();
        storeController.unregisterInstallListener();
        storeController.unregisterPackageUpdateListener();
        super.onPause();
    }

    /**
     * Sync events for any other package, and every event while storeItemId is null, are ignored;
     * the item list is built here and applied with packageChanged on the UI thread.
     */
    @Override
    public final void onSyncChanged(boolean packageChanged, @NonNull ContactGroup info) {
        if (storeItemId != null && storeItemId.equals(info.identifier)) {
            ArrayList<Object> visibleItems = withHeaderItem(info.members);
            runOnUiThread(() -> applyItems(visibleItems, packageChanged));
        }
    }

    @Override
    public final void onSyncFinished(@NonNull ContactGroup info) {
        if (storeItemId != null && storeItemId.equals(info.identifier)) {
            runOnUiThread(() -> updatePackage(info));
        }
    }
}
