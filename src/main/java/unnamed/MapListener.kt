/*
 * Forwards map taps and revocation changes to the wrapped fragment; each callback casts mapView to
 * the fragment type it needs.
 */
package unnamed

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapListener(@JvmField val mapView: ResultForwardingFragment?): GoogleMap.OnMapClickListener, RevocationTypeChangedCallback {
    override fun onMapClick(latLng: LatLng) {
        (mapView as LocationFragment).getViewModel().setPredictionsVisible(false)
        mapView.getViewModel().requestAddress(latLng)
    }

    override fun onResult() {
        (mapView as SingleChatDetailsFragment).textRevokeChanged = true
    }

}
