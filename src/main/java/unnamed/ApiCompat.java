/*
 * Static helpers that set a menu item's icon tint mode and a configuration's color mode field
 * directly.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public final class ApiCompat {
    public static void setIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
        item.setIconTintMode(tintMode);
    }

    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }
}
