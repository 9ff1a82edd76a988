package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.dortatra.wcl.Place;
import com.dortatra.wcl.URI;

/**
 * Place search, details, geocoding and image operations; clear() drops pending state.
 */
public interface ContactRepositoryProvider {

    void searchPlaces(@NonNull2 String query, @Nullable2 TypeFilter filter,
                      @NonNull2 SearchController controller,
                      @NonNull2 SearchResultsCallback callback);

    void autocompleteQuery(@NonNull2 String query, @NonNull2 AutocompleteListener listener);

    void fetchPlaceDetails(@NonNull2 Place geoPlace, @NonNull2 ChatCallbackHandler callback);

    void onPlaceSelected(@NonNull2 Place geoPlace, @NonNull2 PlaceUpdateListener listener);

    void reverseGeocode(@NonNull2 LatLng latLng, @NonNull2 AddressCallback callback);

    void onSuggestionsReady(@NonNull2 ReadStatusCallbacks listener);

    void setListener(@NonNull2 ApduResponse listener);

    void loadPlaceImage(@NonNull2 URI placeUri, @NonNull2 CallbackOwner imageCallback);

    void nearbySearch(@NonNull2 Location location, @NonNull2 ConnectionHolder nearbyCallback);

    void clear();
}
