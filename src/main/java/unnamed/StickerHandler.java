/*
 * Marker interface that adds no members to StoreHandler.
 */
package unnamed;

public interface StickerHandler extends StoreHandler {
}
