/*
 * Static helper that sets a color state list as a menu item's icon tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.MenuItem;

public final class MenuItemTintHelper {
    public static void setMenuItemTint(MenuItem menuItem, ColorStateList tintList) {
        menuItem.setIconTintList(tintList);
    }
}
