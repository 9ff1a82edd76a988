package unnamed;

/**
 * Interface for manipulating data from menu item
 */
public interface MenuItemInfo {

    public boolean isSelected();

    public int getIconRes();

    public int getId();

    public int getText();
}
