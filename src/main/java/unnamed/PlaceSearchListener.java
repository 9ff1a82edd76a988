package unnamed;

import android.location.Location;

import com.google.android.libraries.places.api.model.TypeFilter;
import com.dortatra.wcl.Place;

/**
 * Place search listener.
 */
public interface PlaceSearchListener {

    /**
     * The value annotations mark which arguments may be null; only the type filter is nullable.
     */
    void requestPlace(@NonNullValue Place place, @NonNullValue PlaceCallback callback);

    void register(@NonNullValue PlaceApiListener listener);

    /**
     * Describes the request place predictions based on the search.
     *
     * @param query search query
     * @param requestId type filter of the predictions
     * @param latLngItem current location for bias
     * @param owner predictions callback
     */
    void onPredictionsRequested(@NonNullValue String query, @NullableValue TypeFilter requestId,
                                @NonNullValue NavigationListener latLngItem,
                                @NonNullValue PredictionsCallback owner);

    void resolvePlace(@NonNullValue Place place, @NonNullValue PlaceResultCallback callback);

    void searchText(@NonNullValue String query, @NonNullValue TextSearchTask.Callback callback);

    void searchNearby(@NonNullValue Location location, @NonNullValue NearbyPlacesCallback callback);
}
