/*
 * Static wrappers that set the long label and the associated activity on a ShortcutInfo.Builder,
 * one call per method.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ShortcutInfo;

public final class ShortcutHelper {
    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }

    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }
}
