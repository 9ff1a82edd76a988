package unnamed

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.location.LocationManager

/**
 * A long press on the location map drops a pin there: its address is loaded and the pin entry is
 * made from it.
 */
class MapLongClickListener(@JvmField val fragment: LocationFragment) : GoogleMap.OnMapLongClickListener {

    override fun onMapLongClick(latLng: LatLng) {
        UiLog.debug(fragment.logTag, "onMapLongClick", "Dropping a pin at $latLng")
        (LocationManager.getInstance() as LocationManagerImpl)
            .loadAddress(latLng.latitude, latLng.longitude, DroppedPinCallback(latLng, fragment.getViewModel()))
    }
}
