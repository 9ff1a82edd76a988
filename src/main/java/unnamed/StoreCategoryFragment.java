package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Sticker store packages of one category under one label (sort), paged like the label lists;
 * the pages come through StoreController's category callbacks while the fragment is resumed.
 */
public final class StoreCategoryFragment extends StoreListFragment<StoreController> {

    /** Public id of the category shown. */
    public String category;

    /** Label (sort) of the list: "top" or "new". */
    public String label;

    @Override
    public final int getLayoutResId() {
        // Page size, as in the other store lists.
        return 20;
    }

    @Override
    public final StoreController createController() {
        return new StoreController();
    }

    @Override
    public final int getColumnCount() {
        return StickerStoreConfig.COLUMN_COUNT;
    }

    @Override
    public final String getStoreKey() {
        return "stickers";
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        adapter = new StorePackagesAdapter(this, false, true);
        itemsList.setAdapter((StorePackagesAdapter) adapter);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The category must be known before the first load, which the base starts.
        category = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_PUBLIC_ID");
        label = getArguments().getString("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        controller.registerCategoryListener(this);
        super.onResume();
    }

    @Override
    public final void onPause() {
        controller.unregisterCategoryListener();
        super.onPause();
    }

    @Override
    public final ArrayList<Object> loadCachedItems() {
        ArrayList list = controller.getItemsFromCategory(category, label, getLayoutResId(), false);
        return list == null ? null : new ArrayList<Object>(list);
    }

    @Override
    public final void reloadItems() {
        controller.getItemsFromCategory(category, label, getLayoutResId(), true);
    }

    @Override
    public final void requestPage(int offset) {
        controller.fetchItemsFromCategory(offset, getLayoutResId(), category, label);
    }

    /**
     * Runs the task on the UI thread; StoreController posts the category results through it.
     */
    public final void runOnUi(Runnable task) {
        runOnUiThread(task);
    }
}
