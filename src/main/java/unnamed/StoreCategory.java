package unnamed;

/**
 * A sticker store category as the catalog server lists it: its public id, name, image URL,
 * language and number of packages.
 */
public final class StoreCategory {
    public final String publicId;
    public final String name;
    public final String image;
    public final String lang;
    public final int packageNumber;

    public StoreCategory(String publicId, String name, String image, String lang, int packageNumber) {
        this.publicId = publicId;
        this.name = name;
        this.image = image;
        this.lang = lang;
        this.packageNumber = packageNumber;
    }
}
