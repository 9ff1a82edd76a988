/*
 * Shows each received location on the map as the prediction marker, replacing the previous one. It
 * makes that marker the only search result and the focused marker, then moves the camera to it at
 * zoom 15 unless the view model reports the camera has moved.
 */
package unnamed

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng

class ReceivedLocationObserver(
    private val presenter: LocationFragment,
    private val context: Context
) : Observer<MarkerInfo> {
    override fun onChanged(value: MarkerInfo) {
        val markerInfo = value
        val presenter = presenter
        val context = context

        // With no map available, the received value is ignored.
        presenter.getSafeGoogleMap()?.let { gm: GoogleMap ->
            presenter.predictionMarker?.remove()

            val marker = gm.addMarker(markerInfo.toMarkerOptions(context))
            if (marker == null) {
                UiLog.error(
                    presenter.logTag,
                    "observeReceivedLocation.Observer",
                    "Invalid location!"
                )
                // let is inline, so this returns from onChanged itself and skips focusing and the
                // camera move.
                return
            }

            presenter.predictionMarker = marker
            presenter.setSearchResults(listOf(marker))
            presenter.setFocusedMarker(marker)
            UiLog.debug(
                presenter.logTag,
                "observeReceivedLocation.Observer",
                "Received location set as focused marker."
            )
            if (!presenter.getViewModel().hasCameraMoved) {
                val location: LatLng = marker.position
                presenter.moveCamera(location, 15F, false)
            }
        }
    }


}
