package unnamed;

/**
 * A list item that can be selected.
 */
public interface SelectableItem {
    boolean isSelected();
}
