package unnamed;

/**
 * One package of a store catalog list as Gson reads it (ContentCatalog, LibraryListRequest);
 * CatalogParser.convertAppList turns it into an ActionData. The fields carry the names of their
 * getters, as in InstallEntriesResponse.Entry.
 */
public final class CatalogEntry {

    private String expiration;

    private String featuredImage;

    private String icon;

    private String id;

    private boolean isNew;

    private double price;

    private String thumbnail;

    private String title;

    private String type;

    private String url;

    private String version;

    public final String getExpiration() {
        return expiration;
    }

    public final String getFeaturedImage() {
        return featuredImage;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    public final boolean isNew() {
        return isNew;
    }

    public final double getPrice() {
        return price;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final String getVersion() {
        return version;
    }
}
