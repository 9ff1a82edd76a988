package unnamed;

/**
 * Marker for mutable list implementations.
 */
public interface MutableListMarker {
}
