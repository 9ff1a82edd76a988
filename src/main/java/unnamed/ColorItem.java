package unnamed;

/**
 * A plain colour cell of the colour picker.
 */
public final class ColorItem extends ColorListItem {
    public int color;

    public ColorItem(ItemType type) {
        super(type);
    }
}
