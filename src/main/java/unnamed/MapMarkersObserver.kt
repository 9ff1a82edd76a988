package unnamed

import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.Marker

/**
 * Puts the view model's place markers on the location map, in place of the ones shown before; the
 * fragment keeps them to find an entry's marker.
 */
class MapMarkersObserver(@JvmField val fragment: LocationFragment) : Observer<List<MarkerInfo>?> {

    override fun onChanged(markers: List<MarkerInfo>?) {
        val map = fragment.getSafeGoogleMap() ?: return
        val context = fragment.context ?: return
        for (marker in fragment.searchPredictions) {
            marker.remove()
        }
        val added = ArrayList<Marker>()
        markers?.forEach { info -> map.addMarker(info.toMarkerOptions(context))?.let { added.add(it) } }
        fragment.setSearchResults(added)
    }
}
