/*
 * Menu item for a shared action color: it always reports itself as selected, its icon is the
 * stored color value and its text is a fixed string resource.
 */
package unnamed;

import com.lanretix.android.cmail.R;

public final class SharedActionColorItem implements MenuItemInfo {

    public final int itemId;
    public final int colorValue;

    public SharedActionColorItem(int itemId, int colorValue) {
        this.itemId = itemId;
        this.colorValue = colorValue;
    }

    @Override
    public boolean isSelected() { return true; }

    @Override
    public int getIconRes() { return colorValue; }

    @Override
    public int getId() { return itemId; }

    @Override
    public int getText() { return R.string.shared_action_color; }

    @Override
    public String toString() {
        // Describes the item using the stored id and color plus the selection flag.
        return "SharedActionColor [" +
                "getId=" + itemId +
                ", text=2131888250" +
                ", color=" + colorValue +
                ", isSelectable=" + isSelected() +
                ']';
    }
}
