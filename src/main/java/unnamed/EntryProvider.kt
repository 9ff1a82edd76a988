package unnamed

/**
 * Host of the location slider (SliderFragment / LocationEntryAdapter): told when a place row is
 * tapped, and when a saved place is long-pressed (to rename or delete it). LocationFragment is
 * the host.
 */
interface EntryProvider {
    fun onEntryClicked(mapEntryLocation: MapPlaceItem, position: Int)

    fun onFavoriteEntryLongClicked(mapEntryLocation: PlaceItem, position: Int)
}
