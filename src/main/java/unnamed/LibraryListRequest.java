package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Fields are mapped by the names given in their annotations; only the library list has a getter.
 */
public class LibraryListRequest {

    @SerializedName("name")
    @m42
    private String name;
    @SerializedName("limit")
    @m42
    private Integer limit;
    @SerializedName("offset")
    @m42
    private Integer offset;
    @SerializedName("library")
    @m42
    private List<CatalogEntry> library;

    /**
     * @return The library
     */
    public final List<CatalogEntry> getLibrary() {
        return library;
    }

}
