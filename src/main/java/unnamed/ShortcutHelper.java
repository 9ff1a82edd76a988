package unnamed;

import android.content.pm.ShortcutInfo;

/**
 * Static helper for setting a shortcut's long label.
 */
public final class ShortcutHelper {
    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }
}
