/*
 * List item of a colour list that also carries an integer resource id.
 */
package unnamed;

public final class ColorSwatchItem extends ColorListItem {
    public int resId;

    public ColorSwatchItem(ItemType type) {
        super(type);
    }
}
