package unnamed

import com.dortatra.wcl.Place

/**
 * Receiver of the Places details of a selected place (IPlacesDataSource.onPlaceSelected).
 */
interface PlaceDetailsCallback {
    /**
     * The details found for the place, or null when none were found.
     */
    fun onPlaceDetailsLoaded(place: Place, details: com.google.android.libraries.places.api.model.Place?)
}
