/*
 * Static helper that sets a menu item's numeric and alphabetic shortcut characters along with
 * their modifier flags.
 */
package unnamed;

import android.view.MenuItem;

public final class ShortcutHelper3 {

    public static void setShortcut(MenuItem menuItem, char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
        menuItem.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
    }
}
