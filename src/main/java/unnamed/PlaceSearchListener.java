package unnamed;

import androidx.annotation.NonNull;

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
    void requestPlace(@NonNull Place place, @NonNull PlaceCallback callback);

    void register(@NonNull PlaceApiListener listener);

    /**
     * Describes the request place predictions based on the search.
     *
     * @param query search query
     * @param requestId type filter of the predictions
     * @param latLngItem current location for bias
     * @param owner predictions callback
     */
    void onPredictionsRequested(@NonNull String query, @NullableValue TypeFilter requestId,
                                @NonNull NavigationListener latLngItem,
                                @NonNull PredictionsCallback owner);

    void resolvePlace(@NonNull Place place, @NonNull PlaceResultCallback callback);

    void searchText(@NonNull String query, @NonNull TextSearchTask.Callback callback);

    void searchNearby(@NonNull Location location, @NonNull NearbyPlacesCallback callback);
}
