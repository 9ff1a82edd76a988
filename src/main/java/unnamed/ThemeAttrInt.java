/*
 * RecyclerViewIndicator typed to Integer, created from a theme attribute resource id.
 */
package unnamed;

import androidx.annotation.AttrRes;

public final class ThemeAttrInt extends RecyclerViewIndicator<Integer> {

    public ThemeAttrInt(@AttrRes int attrId) {
        super(attrId);
    }
}
