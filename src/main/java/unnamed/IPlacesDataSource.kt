package unnamed

import android.location.Location
import com.google.android.libraries.places.api.model.TypeFilter
import com.dortatra.wcl.Place

/**
 * The source of place searches and details behind PlacesRepository.
 */
interface IPlacesDataSource {
    fun onLocationResolved(location: Location, listener: NearbyPlacesCallback)

    fun onQueryChanged(placeId: String, listener: PlaceByIdLookup.Listener)

    fun onPredictionsRequested(
        queryTerm: String,
        typeFilter: TypeFilter?,
        cancellationToken: PlacesCancellationToken,
        callback: PlaceSearchCallback
    )

    fun onPlaceSelected(place: Place, callback: PlaceDetailsCallback)

    fun onPlaceUpdated(place: Place, callback: PlaceInfoCallback)

    fun onFailure(callback: PlacesCallback)
}
