package unnamed;

/**
 * Marker interface.
 */
public interface ChangeMarker {

}
