/*
 * Resolves the address of one position through the view model's repository, reporting to a
 * LocationPinUpdater for that position and URI.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.dortatra.wcl.URI

class LocationRunnable(private val viewModel: LocationViewModel, private val latLng: LatLng, private val uri: URI) : Runnable {
    override fun run() {
        viewModel.repository.resolveAddress(latLng, LocationPinUpdater(viewModel, latLng, uri))
    }
}
