package unnamed

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.TypeFilter
import com.dortatra.wcl.Place
import com.dortatra.wcl.URI

/**
 * The location screen's repository of addresses, shared locations and places (PlacesRepository).
 */
interface IPlacesRepository {
    fun findLocationsNear(location: LatLng, listener: AddressCallback)

    fun searchPlacesNear(location: Location, listener: NearbyPlacesCallback)

    fun loadLocations(listener: LocationsListener)

    fun clear()

    fun fetchLocationByUri(uri: URI, callback: CallbackOwner)

    fun fetchPlaceById(placeId: String, listener: PlaceByIdLookup.Listener)

    fun searchPlaces(
        queryTerm: String,
        typeFilter: TypeFilter?,
        cancellationToken: PlacesCancellationToken,
        callback: PlaceSearchCallback
    )

    fun fetchPlaceDetails(place: Place, callback: PlaceDetailsCallback)

    fun fetchPlaceInfo(place: Place, callback: PlaceInfoCallback)

    fun fetchPlaces(callback: PlacesCallback)
}
