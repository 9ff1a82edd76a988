package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery screen as GalleryPresenter drives it; every call comes on the main thread.
 */
public interface GalleryView {
    /** Shows the items of the selected folder in place of the current ones. */
    void showItems(List<GalleryItem> items);

    /** Shows the new items of the selected folder, applying the calculated difference. */
    void showItems(ArrayList<GalleryItem> items, DiffUtil.DiffResult diff);

    /** Drops items that are no longer in the gallery. */
    void removeItems(List<GalleryItem> items);

    /** Offers the loaded folders for the folder picker. */
    void showFolders(ArrayList<NamedEntry> folders);

    /** Refreshes the item whose media duration was just loaded. */
    void updateMediaDuration(String path);
}
