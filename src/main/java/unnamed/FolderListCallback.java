package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks of a gallery list screen (GalleryFolderListFragment): its list binds and selects
 * gallery items, and the gallery loader reports loaded items, media changes, folder reloads, the
 * search query and the selection. Every call comes on the main thread.
 */
public interface FolderListCallback {
    /** A gallery item was bound at the given list position. */
    void onItemBound(@NonNull GalleryItem item, int position);

    /** Whether the item may be selected (multi-selection). */
    boolean canSelectFolder(@NonNull GalleryItem item);

    /** The item was selected; itemCount is the number of selected items now. */
    void onItemSelected(@NonNull GalleryItem item, int itemCount);

    /** The shown items were replaced. */
    void onItemsUpdated(@NonNull ArrayList items);

    /** The gallery media changed; diff is the difference to the shown items. */
    void onMediaChanged(@NonNull ArrayList items, @NonNull DiffUtil.DiffResult diff);

    /** The folders were loaded again from the given items. */
    void reloadFolders(@NonNull List<GalleryItem> items);

    /** The attachment items were loaded. */
    void onItemsLoaded(@NonNull List<AttachmentItem> items);

    /** The search query changed. */
    void onQueryChanged(@NonNull String query);

    /** The selected items changed. */
    void onSelectionChanged(@NonNull List<GalleryItem> items);
}
