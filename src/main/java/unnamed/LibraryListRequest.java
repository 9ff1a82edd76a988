package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model whose four exposed fields map to the JSON keys name, limit, offset and library. Of
 * these fields, only the library list has a getter.
 */
public class LibraryListRequest {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("offset")
    @Expose
    private Integer offset;
    @SerializedName("library")
    @Expose
    private List<CatalogEntry> library;

    /**
     * @return The library
     */
    public final List<CatalogEntry> getLibrary() {
        return library;
    }

}
