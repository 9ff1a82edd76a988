package unnamed;

import java.util.ArrayList;

/**
 * Receives one page of gallery folders from LoadGalleryFoldersTask, on its worker thread.
 */
public interface GalleryLoadListener {
    /**
     * @param totalCount items in the all-items section after this page
     * @param folders    the sections and folders loaded so far
     * @param hasMore    whether another page may hold more items
     */
    void onGalleryLoaded(int totalCount, ArrayList<NamedEntry> folders, boolean hasMore);
}
