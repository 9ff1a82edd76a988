package unnamed

import com.google.android.gms.maps.model.Marker

/**
 * Equality predicate with holders latLng
 */
class LatLngEqualityPredicate(val holder: MapPlaceItem) : (Marker) -> Boolean {
    override fun invoke(data: Marker) = holder.latLng!! == data.position
}
