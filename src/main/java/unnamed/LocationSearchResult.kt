package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * A place found by a location search: its address and where it is.
 */
data class LocationSearchResult(
    val address: String?,
    val coordinates: LatLng
)
