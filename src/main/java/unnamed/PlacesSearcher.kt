package unnamed

import android.location.Location
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Place

/**
 * The Places data source of the location screen (PlacesRepository's placesDataSource).
 */
typealias PlacesDataSource = PlacesSearcher

/**
 * Looks places up with the Google Places client: searches by text, fetches by place id and finds
 * the places around the device. All queries of one instance share one autocomplete session.
 */
class PlacesSearcher : IPlacesDataSource {
    var placesClient: PlacesClient? = null

    val sessionToken: AutocompleteSessionToken

    init {
        val context = COMLibApp.getContext()
        val apiKey: String = AppUtils.getMetaDataString("com.google.android.geo.API_KEY")
        // The Places client is created only when the API key is present; without it every lookup
        // reports that nothing was found.
        if (!apiKey.isEmpty()) {
            // Places.initialize is done once per process; later instances reuse it.
            if (!Places.isInitialized()) Places.initialize(context, apiKey)
            placesClient = Places.createClient(context)
        }
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    override fun onLocationResolved(location: Location, listener: NearbyPlacesCallback) {
        val client = placesClient
        if (client == null) {
            UiLog.warn(TAG, "searchPlacesNear", "No places client. location=$location")
            listener.onNearbyPlacesLoaded(location, emptyList())
            return
        }
        client.findCurrentPlace(FindCurrentPlaceRequest.newInstance(PLACE_FIELDS))
            .addOnSuccessListener { response ->
                UiLog.debug(TAG, "searchPlacesNear.addOnSuccessListener", "findCurrentPlaceResponse=$response")
                listener.onNearbyPlacesLoaded(location, response.placeLikelihoods.map { it.place })
            }
            .addOnFailureListener { e ->
                UiLog.warn(TAG, "searchPlacesNear.addOnFailureListener", "exception=$e")
                listener.onNearbyPlacesLoaded(location, emptyList())
            }
    }

    override fun onQueryChanged(placeId: String, listener: PlaceByIdLookup.Listener) {
        val client = placesClient
        val lookup = PlaceByIdLookup(placeId, listener)
        if (client == null) {
            lookup.onFailure(IllegalStateException("No places client"))
            return
        }
        val request = FetchPlaceRequest.builder(placeId, PLACE_FIELDS)
            .setSessionToken(sessionToken)
            .build()
        client.fetchPlace(request)
            .addOnSuccessListener(lookup)
            .addOnFailureListener(lookup)
    }

    override fun onPredictionsRequested(
        queryTerm: String,
        typeFilter: TypeFilter?,
        cancellationToken: PlacesCancellationToken,
        callback: PlaceSearchCallback
    ) {
        val client = placesClient
        if (client == null) {
            UiLog.warn(TAG, "searchPlaces", "No places client. queryTerm=$queryTerm")
            callback.onPredictionsLoaded(queryTerm, emptyList())
            return
        }
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(queryTerm)
            .setTypeFilter(typeFilter)
            .setSessionToken(sessionToken)
            .setCancellationToken(cancellationToken.token)
            .build()
        // A cancelled query reports nothing: whoever cancelled it no longer waits for it.
        client.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                UiLog.debug(TAG, "searchPlaces.addOnSuccessListener", "queryTerm=$queryTerm | findAutocompletePredictionsResponse=$response")
                callback.onPredictionsLoaded(queryTerm, response.autocompletePredictions)
            }
            .addOnFailureListener { e ->
                UiLog.warn(TAG, "searchPlaces.addOnFailureListener", "queryTerm=$queryTerm | exception=$e")
                callback.onPredictionsLoaded(queryTerm, emptyList())
            }
    }

    override fun onPlaceSelected(place: Place, callback: PlaceDetailsCallback) {
        findDetails(place) { details -> callback.onPlaceDetailsLoaded(place, details) }
    }

    override fun onPlaceUpdated(place: Place, callback: PlaceInfoCallback) {
        findDetails(place) { details ->
            if (details == null) {
                callback.onPlaceInfoLoaded(place, false)
            } else {
                // Only the values Places returned replace the stored ones.
                details.name?.let { place.name = it }
                details.address?.let { place.address = it }
                details.latLng?.let {
                    place.latitude = it.latitude
                    place.longitude = it.longitude
                }
                callback.onPlaceInfoLoaded(place, true)
            }
        }
    }

    override fun onFailure(callback: PlacesCallback) {
        UiLog.debug(TAG, "fetchPlaces", "Reporting no places.")
        callback.onPlacesLoaded(emptyList())
    }

    /**
     * A stored place has no Places id, so it is searched by its name and address, and the first
     * prediction is fetched. onResult gets null when there is nothing to search by or nothing is
     * found.
     */
    fun findDetails(place: Place, onResult: (com.google.android.libraries.places.api.model.Place?) -> Unit) {
        val queryTerm = listOfNotNull(place.name, place.address).filter { it.isNotEmpty() }.joinToString(", ")
        val client = placesClient
        if (client == null || queryTerm.isEmpty()) {
            UiLog.warn(TAG, "findDetails", "Nothing to look up. queryTerm=$queryTerm, hasClient=${client != null}")
            onResult(null)
            return
        }
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(queryTerm)
            .setSessionToken(sessionToken)
            .build()
        client.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                val prediction = response.autocompletePredictions.firstOrNull()
                if (prediction == null) {
                    UiLog.debug(TAG, "findDetails.addOnSuccessListener", "No prediction. queryTerm=$queryTerm")
                    onResult(null)
                } else {
                    onQueryChanged(prediction.placeId, object : PlaceByIdLookup.Listener {
                        override fun onPlaceLoaded(placeId: String, place: com.google.android.libraries.places.api.model.Place?) {
                            onResult(place)
                        }
                    })
                }
            }
            .addOnFailureListener { e ->
                UiLog.warn(TAG, "findDetails.addOnFailureListener", "queryTerm=$queryTerm | exception=$e")
                onResult(null)
            }
    }

    companion object {
        const val TAG = "PlacesSearcher"

        /**
         * The place data every fetch asks for.
         */
        @JvmField
        val PLACE_FIELDS = listOf(
            com.google.android.libraries.places.api.model.Place.Field.NAME,
            com.google.android.libraries.places.api.model.Place.Field.ADDRESS,
            com.google.android.libraries.places.api.model.Place.Field.LAT_LNG
        )
    }
}
