package unnamed;

import android.content.ComponentName;
import android.content.pm.ShortcutInfo;

public final class ShortcutHelper2 {
    /**
     * Sets the activity the shortcut is associated with on the given builder.
     */
    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }
}
