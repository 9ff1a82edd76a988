package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.store.ui.stickersstore.catalog.StoreCatalogLabelActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * Sections of the sticker store catalog tab (HostFragment): the sticker twin of
 * StoreSectionAdapter. Each section lists its packages in a horizontal row, and see-all opens the
 * sticker catalog of the section label.
 */
public final class StoreAdapter extends StickerSectionAdapter<StoreListFragment2> {

    public StoreAdapter(StoreListFragment2 fragment) {
        super(fragment);
    }

    /**
     * Package rows of a section, as the recommended packages section of the package details
     * screen shows them (no numbers, no labels).
     */
    @Override
    public final StoreItemsAdapterBase createItemAdapter() {
        return new StorePackagesAdapter(fragment, false, false);
    }

    @Override
    public final void onSeeAllClicked(ContactGroup section) {
        Fragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getContext(), StoreCatalogLabelActivity.class);
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL", section.address);
        // An empty item id means no particular item is targeted.
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_ITEM_ID", "");
        fragment.startActivity(intent);
    }
}
