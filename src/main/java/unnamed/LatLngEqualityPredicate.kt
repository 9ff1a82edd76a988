package unnamed

/**
 * Equality predicate with holders latLng
 */
class LatLngEqualityPredicate(val holder: MapPlaceItem) : (AddressData) -> Boolean {
    override fun invoke(data: AddressData) = holder.latLng!! == data.position
}
