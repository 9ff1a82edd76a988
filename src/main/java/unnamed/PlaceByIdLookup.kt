package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse

/**
 * One fetch of a place by its id (IPlacesDataSource.onQueryChanged). The fetched place, or null
 * when the fetch fails, goes to the listener.
 */
class PlaceByIdLookup(val placeId: String, val listener: Listener) :
    OnSuccessListener<FetchPlaceResponse>, OnFailureListener {

    interface Listener {
        fun onPlaceLoaded(placeId: String, place: Place?)
    }

    override fun onSuccess(response: FetchPlaceResponse) {
        UiLog.debug("PlacesSearcher", "fetchPlaceById.addOnSuccessListener", "placeId=$placeId | fetchPlaceResponse=$response")
        listener.onPlaceLoaded(placeId, response.place)
    }

    override fun onFailure(e: Exception) {
        UiLog.warn("PlacesSearcher", "fetchPlaceById.addOnFailureListener", "placeId=$placeId | exception=$e")
        listener.onPlaceLoaded(placeId, null)
    }
}
