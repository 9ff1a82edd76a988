package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutUtils {
    /**
     * Sets the rank of the shortcut being built.
     *
     * @param rank The rank of the shortcut.
     */
    public static void setShortcutRank(final ShortcutInfo.Builder shortcutInfoBuilder, final int rank) {
        shortcutInfoBuilder.setRank(rank);
    }
}
