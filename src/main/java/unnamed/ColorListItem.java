/*
 * Abstract base for list items that each carry one fixed ItemType model.
 */
package unnamed;

public abstract class ColorListItem {
    public final ItemType model;

    public ColorListItem(final ItemType model) {
        this.model = model;
    }
}
