package unnamed;

import java.util.List;

/**
 * Fields are mapped by the names given in their annotations; only the library list has a getter.
 */
public class LibraryListRequest {

    @ha5("name")
    @m42
    private String name;
    @ha5("limit")
    @m42
    private Integer limit;
    @ha5("offset")
    @m42
    private Integer offset;
    @ha5("library")
    @m42
    private List<LibraryEntry> library;

    /**
     * @return The library
     */
    public final List<LibraryEntry> getLibrary() {
        return library;
    }

}
