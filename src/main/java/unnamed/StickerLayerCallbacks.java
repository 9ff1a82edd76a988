package unnamed;

/**
 * Marker interface.
 */
public interface StickerLayerCallbacks {
}
