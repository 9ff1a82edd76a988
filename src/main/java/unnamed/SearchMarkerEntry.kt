/*
 * Turns a Places result's name, address and coordinates into a map item of type 3.
 */
package unnamed

import com.google.android.libraries.places.api.model.Place

class SearchMarkerEntry(place: Place) :
    MapPlaceItem(
        place.name,
        place.address,
        place.latLng,
        null
    ) {

    override val type: Int = 3
}
