/*
 * Maps ids to an optional indicator, and a theme attribute to its drawable resource.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;

public interface ThemeResolver {

    @Nullable
    RecyclerViewIndicator<?> resolveDrawable(int i);

    @DrawableRes
    int resolveDrawableAttr(@AttrRes int i);
}
