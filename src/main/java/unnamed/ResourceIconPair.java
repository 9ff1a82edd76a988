package unnamed;

import androidx.annotation.DrawableRes;

/**
 * Model object pairing a value with a drawable resource.
 */
public final class ResourceIconPair {

    /**
     * Paired with iconRes but carries no resource annotation.
     */
    public final int textRes;

    @DrawableRes
    public final int iconRes;

    public ResourceIconPair(int textRes, @DrawableRes int iconRes) {
        this.textRes = textRes;
        this.iconRes = iconRes;
    }
}
