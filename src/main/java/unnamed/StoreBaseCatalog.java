package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The store's base catalog: the package lists of the store front page, as built by
 * {@link CatalogParser#parseStoreResponse(String)}. A list is null when the response did not set
 * it.
 */
public final class StoreBaseCatalog {
    @Nullable
    public List<ActionData> featured;
    @Nullable
    public List<ActionData> recommended;
    @Nullable
    public List<ActionData> top;
    @Nullable
    public List<ActionData> free;
    /**
     * Newest packages first; the first entry is the one remembered as the last new package.
     */
    @Nullable
    public List<ActionData> newItems;

    @NonNull
    @Override
    public String toString() {
        // Sizes only, for the store logs.
        return "BaseCatalog{featured=" + sizeOf(featured)
                + ", recommended=" + sizeOf(recommended)
                + ", top=" + sizeOf(top)
                + ", free=" + sizeOf(free)
                + ", new=" + sizeOf(newItems) + "}";
    }

    private static int sizeOf(@Nullable List<ActionData> list) {
        return list == null ? 0 : list.size();
    }
}
