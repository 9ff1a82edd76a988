/*
 * Declares a place lookup service. Its lookup methods take a query, place, coordinate or location
 * and report back through a listener or callback argument, and every method returns void.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.dortatra.wcl.Place;
import com.dortatra.wcl.URI;

public interface ContactRepositoryProvider {

    /**
     * filter may be null, and a SearchController is passed alongside the result callback.
     */
    void searchPlaces(@NonNull String query, @Nullable TypeFilter filter,
                      @NonNull SearchController controller,
                      @NonNull SearchResultsCallback callback);

    void autocompleteQuery(@NonNull String query, @NonNull PredictionsCallback listener);

    void fetchPlaceDetails(@NonNull Place geoPlace, @NonNull ChatCallbackHandler callback);

    void onPlaceSelected(@NonNull Place geoPlace, @NonNull PlaceUpdateListener listener);

    void reverseGeocode(@NonNull LatLng latLng, @NonNull AddressCallback callback);

    void onSuggestionsReady(@NonNull ReadStatusCallbacks listener);

    void setListener(@NonNull ApduResponse listener);

    void loadPlaceImage(@NonNull URI placeUri, @NonNull CallbackOwner imageCallback);

    void nearbySearch(@NonNull Location location, @NonNull ConnectionHolder nearbyCallback);

    void clear();
}
