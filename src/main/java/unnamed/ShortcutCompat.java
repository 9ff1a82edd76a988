/*
 * Static helper that sets a disabled message on a ShortcutInfo.Builder.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutCompat {

    public static void setDisabledMessage(ShortcutInfo.Builder b, CharSequence message) {
        b.setDisabledMessage(message);
    }
}
