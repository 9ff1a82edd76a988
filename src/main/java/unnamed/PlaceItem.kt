/*
 * Adapts a Place to a map item built from its name, address and coordinates, and gives it type 2.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

class PlaceItem(place: com.dortatra.wcl.Place) :
    MapPlaceItem(place.getName(), place.getAddress(), LatLng(place.getLatitude(), place.getLongitude()), null) {

    override val type: Int = 2
}
