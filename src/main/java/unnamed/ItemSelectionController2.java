package unnamed;

/**
 * Interface used to handle the item selection.
 */
public interface ItemSelectionController2 {
    boolean isSelectable(ImageRequest item);

    /**
     * Applies to all items at once, while isSelectable is checked per item.
     */
    boolean isSelectionEnabled();

    boolean isItemSelected(ImageRequest item);

    boolean isDraggable(ImageRequest item);

    void selectItem(ImageRequest item);

    void deselectItem(ImageRequest item);

}
