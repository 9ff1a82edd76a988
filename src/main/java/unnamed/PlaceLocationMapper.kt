/*
 * Maps a Place to a presenter-created marker at its coordinates, labelled by its name, or empty
 * when the name is null.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.dortatra.wcl.Place

class PlaceLocationMapper(
  private val presenter: LocationViewModel
) : Function1<Place, Any?> {
  override fun invoke(place: Place): Any? {
    return presenter.createMarker(LatLng(place.latitude, place.longitude),
        MarkerLabel(place.name ?: ""), 2, false)
  }
}
