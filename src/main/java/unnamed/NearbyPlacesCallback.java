package unnamed;

/**
 * Receiver of a search for places near a location (PlacesRepository.searchPlacesNear). Nothing
 * in the app starts such a search or implements this yet, so it declares no result method.
 */
public interface NearbyPlacesCallback {
}
