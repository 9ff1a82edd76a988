package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * A store screen that shows the base catalog. The store controller hands it the catalog items once
 * a base catalog request ends.
 */
public interface BaseCatalogListener {
    /**
     * @param catalog the items to show; empty when the request failed
     * @param success false when the request failed
     */
    void onCatalogUpdated(@NonNull ArrayList catalog, boolean success);
}
