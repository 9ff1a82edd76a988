package unnamed

import com.dortatra.wcl.Place

/**
 * Receiver of a place whose name, address and position were refreshed from Places
 * (IPlacesDataSource.onPlaceUpdated).
 */
interface PlaceInfoCallback {
    /**
     * The place after the refresh; updated is false when nothing was found and the place is as it
     * was.
     */
    fun onPlaceInfoLoaded(place: Place, updated: Boolean)
}
