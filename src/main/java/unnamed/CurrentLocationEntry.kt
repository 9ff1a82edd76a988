/*
 * Wraps a place, an optional title and coordinates as a map list entry. Its type is always 0.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

class CurrentLocationEntry(val uiText: ChipIcon, val address3: String?, val location: LatLng) : MapPlaceItem(null, address3, location, uiText) {
    override val type: Int = 0

    override fun getPlace(): ChipIcon = uiText
    override fun getTitle(): String? = address3
    override fun getLatLng(): LatLng = location
}
