package unnamed

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Deferred camera move of [LocationFragment.moveCameraToBounds]: once the map has loaded, the
 * fragment's own loaded handling runs and the camera moves to the bounds.
 */
class MoveCameraTask(
    private val fragment: LocationFragment,
    private val bounds: LatLngBounds
) : GoogleMap.OnMapLoadedCallback {

    override fun onMapLoaded() {
        fragment.onMapLoaded()
        fragment.moveCameraToBounds(bounds)
    }
}
