package unnamed;

/**
 * Marker interface for a callback receiving a result of type {@code R}.
 */
@ServiceMarker2
public interface ResultCallback8<R> {
}
