package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Store catalog response as Gson reads it: one list of entries per store label ("featured",
 * "recommended", "new", "free", "top"). A list is null when the response does not hold it.
 */
public final class ContentCatalog {

    @SerializedName("featured")
    private List<CatalogEntry> featured;

    @SerializedName("recommended")
    private List<CatalogEntry> recommended;

    @SerializedName("new")
    private List<CatalogEntry> newItems;

    @SerializedName("free")
    private List<CatalogEntry> free;

    @SerializedName("top")
    private List<CatalogEntry> top;

    public List<CatalogEntry> getFeatured() {
        return featured;
    }

    public List<CatalogEntry> getRecommended() {
        return recommended;
    }

    public List<CatalogEntry> getNewItems() {
        return newItems;
    }

    public List<CatalogEntry> getFree() {
        return free;
    }

    public List<CatalogEntry> getTop() {
        return top;
    }
}
