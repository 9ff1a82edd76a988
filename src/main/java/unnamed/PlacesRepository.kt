/*
 * Passes location and place requests on to two sources without changing arguments or results.
 * Reverse geocoding, location updates, clearing and URI lookups go to the
 * CurrentLocationController. Nearby search, id lookup, predictions, details, info and the plain
 * place fetch go to the places data source. Callers receive answers only through the callbacks
 * they pass in.
 */
package unnamed

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.TypeFilter
import com.dortatra.wcl.Place
import com.dortatra.wcl.URI

class PlacesRepository(
    locationsDataSource: CurrentLocationController,
    placesDataSource: PlacesDataSource
) : IPlacesRepository {
    val locationsDataSource: CurrentLocationController = locationsDataSource
    /**
     * Held as the IPlacesDataSource interface, so only that interface's methods are reachable on
     * it.
     */
    val placesDataSource: IPlacesDataSource = placesDataSource

    override fun findLocationsNear(location: LatLng, listener: AddressCallback) =
        locationsDataSource.reverseGeocode(location, listener)

    override fun searchPlacesNear(location: Location, listener: NearbyPlacesCallback) =
        placesDataSource.onLocationResolved(location, listener)

    override fun loadLocations(listener: LocationsListener) {
        // the listener is wrapped together with this repository
        locationsDataSource.setListener(LocationUpdateHandler(listener, this))
    }

    override fun clear() = locationsDataSource.clear()

    override fun fetchLocationByUri(uri: URI, callback: CallbackOwner) {
        locationsDataSource.requestLastLocations(uri, callback)
    }

    override fun fetchPlaceById(placeId: String, listener: PlaceByIdLookup.Listener) =
        placesDataSource.onQueryChanged(placeId, listener)

    override fun searchPlaces(
        queryTerm: String,
        typeFilter: TypeFilter?,
        cancellationToken: PlacesCancellationToken,
        callback: PlaceSearchCallback
    ) =
        placesDataSource.onPredictionsRequested(queryTerm, typeFilter, cancellationToken, callback)

    /**
     * Place here is the com.dortatra.wcl type imported above, not the Google Places model.
     */
    override fun fetchPlaceDetails(place: Place, callback: PlaceDetailsCallback) =
        placesDataSource.onPlaceSelected(place, callback)

    override fun fetchPlaceInfo(place: Place, callback: PlaceInfoCallback) =
        placesDataSource.onPlaceUpdated(place, callback)

    /**
     * Takes no query: only the callback is handed to onFailure.
     */
    override fun fetchPlaces(callback: PlacesCallback) =
        placesDataSource.onFailure(callback)
}
