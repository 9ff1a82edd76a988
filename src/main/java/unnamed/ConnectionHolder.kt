package unnamed

import com.google.android.libraries.places.api.model.Place

/**
 * onPlacesLoaded needs a LocationViewModel as target; otherwise the cast throws.
 */
class ConnectionHolder(val target: Any) : PlacesCallback {
    override fun onPlacesLoaded(places: List<out Place>) {
        val viewModel = target as LocationViewModel
        // Clearing first replaces the old search markers instead of appending to them.
        viewModel.searchMarkers.clear()
        viewModel.searchMarkers.addAll(places.asSequence().map(PlaceToSearchMarkerMapper).toList())
        viewModel.entries.postValue(viewModel.buildEntries())
    }
}
