/*
 * Holds a shared origin Point and two source-only marker annotations; ZERO's fields are public and
 * mutable, so callers must not change them.
 */
package unnamed;

import android.graphics.Point;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PointDefaults {
    public static final Point ZERO = new Point(0, 0);

    @Retention(RetentionPolicy.SOURCE)
    public @interface PointFlag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PointSource {
    }
}
