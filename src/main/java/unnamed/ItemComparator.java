package unnamed;

import com.lanretix.android.cmail.components.bottombar.BottomBarItem;

import java.util.Comparator;

/**
 * Orders the bottom bar's action maps (keyed by their BottomBarItem) by item id, consistent with
 * BottomBarItem.equals, so an item put again under the same id replaces the old one; null ids go
 * first.
 */
public final class ItemComparator implements Comparator<BottomBarItem> {

    @Override
    public int compare(BottomBarItem first, BottomBarItem second) {
        String firstId = first.id;
        String secondId = second.id;
        if (firstId == null || secondId == null) {
            return firstId == secondId ? 0 : (firstId == null ? -1 : 1);
        }
        return firstId.compareTo(secondId);
    }
}
