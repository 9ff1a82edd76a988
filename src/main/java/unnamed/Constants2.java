package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the type identifier for WmcMimeType objects.
 */
public final class Constants2 {

    /**
     * The type identifier for WmcMimeType objects.
     */
    public static final int TYPE_ID = -WmcMimeType.class.hashCode();

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {}
}
