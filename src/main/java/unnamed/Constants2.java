package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the type identifier of the media exchange load-more item.
 */
public final class Constants2 {

    /**
     * The type identifier of MediaExchangeLoadingItem: its history id is (-1, TYPE_ID).
     */
    public static final int TYPE_ID = -MediaExchangeLoadingItem.class.hashCode();

    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker {}
}
