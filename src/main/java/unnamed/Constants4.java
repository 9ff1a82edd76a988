/*
 * Holds sizeLimit, read once at class load from ContactUtils2.thumbnailWidth as an int.
 */
package unnamed;

public final class Constants4 {
    public static final int sizeLimit = ((Number) ContactUtils2.thumbnailWidth.getValue()).intValue();
}
