package unnamed;

import android.graphics.Point;

/**
 * Display values shared by DisplayUtils.
 */
public final class DisplayDefaults {

    /**
     * Marks an unknown display size. DisplayUtils compares against this instance, so it must not
     * be changed.
     */
    public static final Point INVALID_SIZE = new Point(-1, -1);

    private DisplayDefaults() {
    }
}
