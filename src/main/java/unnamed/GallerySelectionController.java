package unnamed;

/**
 * What the gallery grid asks about selection and tells about clicks on its cells.
 */
public interface GallerySelectionController {
    /** Whether the cell of this item is drawn as selected. */
    boolean isSelected(GalleryItem item);

    void onItemClicked(GalleryItem item, int position);

    void onItemLongClicked(GalleryItem item, int position);
}
