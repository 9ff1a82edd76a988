package unnamed;

import androidx.annotation.AttrRes;

/**
 * Resolves a theme attribute to the resource id it points at (AttributeManager is the app's one).
 */
public interface ResourceResolver {

    int getResourceId(@AttrRes int attrId);
}
