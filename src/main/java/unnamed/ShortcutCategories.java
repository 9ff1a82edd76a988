/*
 * Applies the given category set to a ShortcutInfo.Builder exactly as passed.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

import java.util.Set;

public final class ShortcutCategories {

    public static void applyCategories(ShortcutInfo.Builder builder, Set categories) {
        builder.setCategories(categories);
    }
}
