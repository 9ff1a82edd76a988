package unnamed

import android.os.DeadObjectException
import com.google.android.libraries.places.api.model.Place

/**
 * Which method is called decides what target must be. onPlacesLoaded needs a LocationViewModel and
 * getRemote needs a RemoteServiceClient; otherwise the cast throws.
 */
class ConnectionHolder(val target: Any) : PlacesCallback {
    override fun onPlacesLoaded(places: List<out Place>) {
        val viewModel = target as LocationViewModel
        // Clearing first replaces the old search markers instead of appending to them.
        viewModel.searchMarkers.clear()
        viewModel.searchMarkers.addAll(places.asSequence().map(PlaceMapper2).toList())
        viewModel.entries.postValue(viewModel.buildEntries())
    }

    @Throws(DeadObjectException::class)
    fun getRemote(): LocationService {
        return (target as RemoteServiceClient).getService() as LocationService
    }
}
