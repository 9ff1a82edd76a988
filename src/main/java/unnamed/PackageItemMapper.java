package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmetra.storelib.StoreManager;
import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.stickers.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns store packages into the package rows of the store lists, with the state the sticker
 * manager and the store controller hold for each package.
 */
public final class PackageItemMapper {

    private PackageItemMapper() {
    }

    /**
     * The row of one package; null when there is no package.
     */
    @Nullable
    public static ActionHolder toItem(@Nullable ActionData data, @NonNull StoreController controller) {
        if (data == null) {
            return null;
        }
        StickerManagerImpl stickerManager = (StickerManagerImpl) StickerManager.getInstance();
        StickerPackageContainer container = stickerManager.stickerCache.getContainer(data.id);
        // Download progress: the store download fills 0..90, the sticker processing 90..100.
        Pair<Integer, Long> progress = controller.progressMap.get(data.id);
        boolean downloading = progress != null || StoreManager.getInstance().pendingPackages.containsKey(data.id);
        // Container states: 1 idle, 2 pending update, 3 pending install, 4 installing, 5 installed,
        // 6 uninstalling, 7 canceled.
        int status;
        switch (container == null ? 1 : container.state) {
            case 5:
                status = 4;
                break;
            case 2:
                status = 5;
                break;
            case 4:
                status = 3;
                break;
            case 3:
                status = downloading ? 3 : 2;
                break;
            default:
                status = downloading ? 3 : 1;
                break;
        }
        boolean downloadable = data.price == 0 || stickerManager.myStickersHandler.contains(data.id);
        return new ActionHolder(data, status, progress == null ? 0 : progress.first,
                container == null ? null : container.installDate, downloadable);
    }

    /**
     * The rows of the packages, in their order; empty for no packages.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toItems(@Nullable List<? extends ActionData> packages, @NonNull StoreController controller) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (packages != null) {
            for (ActionData data : packages) {
                items.add(toItem(data, controller));
            }
        }
        return items;
    }

    /**
     * The rows of the store's top screen: the featured carousel, then one section per catalog
     * list (recommended, top, free, new) under its label and the title of its "see all" screen.
     * Empty lists give no row; no catalog gives no rows.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toBaseCatalogItems(@Nullable StoreBaseCatalog catalog, @NonNull StoreController controller) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (catalog == null) {
            return items;
        }
        if (!ListUtils2.isNullOrEmpty(catalog.featured)) {
            items.add(new FeaturedResult(toItems(catalog.featured, controller)));
        }
        addSection(items, catalog.recommended, "recommended", R.string.store_items_recommended_stickers, controller);
        addSection(items, catalog.top, "top", R.string.store_items_top_stickers, controller);
        addSection(items, catalog.free, "free", R.string.store_items_free_stickers, controller);
        addSection(items, catalog.newItems, "new", R.string.store_items_new_stickers, controller);
        return items;
    }

    /**
     * The category rows (NotificationKey: id and label, name, image, package count) of the store's
     * categories; no list gives no rows.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toCategories(@Nullable List<?> categories) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (categories == null) {
            return items;
        }
        for (Object entry : categories) {
            StoreCategory category = (StoreCategory) entry;
            NotificationKey key = new NotificationKey(category.publicId, category.name, category.image, category.packageNumber);
            // the category screen is opened with the label (StoreCategoryClickHandler)
            key.label = category.publicId;
            items.add(key);
        }
        return items;
    }

    private static void addSection(@NonNull ArrayList<ChatMessage2> items, @Nullable List<ActionData> packages, @NonNull String label,
            int titleRes, @NonNull StoreController controller) {
        if (ListUtils2.isNullOrEmpty(packages)) {
            return;
        }
        items.add(new ContactGroup(label, toItems(packages, controller), label, COMLibApp.getContext().getString(titleRes)));
    }
}
