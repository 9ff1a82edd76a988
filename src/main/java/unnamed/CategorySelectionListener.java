package unnamed;

/**
 * Listener of the selection of a sticker category in a category grid.
 */
public interface CategorySelectionListener {

    /**
     * Shows the stickers of the category at the given position.
     */
    void showQuickShareItems(int position);
}
