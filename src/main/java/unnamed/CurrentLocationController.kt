package unnamed

import com.google.android.gms.maps.model.LatLng
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.location.gps.GPSStatusChangedReceiver
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

/**
 * Местоположение, получаемое посредством [CurrentLocationFinder].
 *
 * @constructor
 *
 * @param locationFinder [CurrentLocationFinder].
 */
class CurrentLocationController(
    private val locationFinder: CurrentLocationFinder,
) : CurrentLocationDataSource {

    var listener: LocationUpdateHandler? = null

    /**
     * Listeners are dropped before disconnecting, so later finder events find no listener to
     * notify.
     */
    override fun clear() {
        listener = null
        GPSStatusChangedReceiver.gpsStateListener = null
        locationFinder.disconnect()
        locationFinder.reset()
        UiLog.debug("LocationsDataSource", "clear", "Current Location callbacks removed")
    }

    /**
     * A cached address is returned at once with empty extra fields; otherwise the LocationManager
     * loads it and calls back itself.
     */
    override fun reverseGeocode(latLng: LatLng, callback: AddressCallback) {
        val maps = LocationManager.getInstance()

        val addr = maps.getAddress(latLng.latitude, latLng.longitude)

        if (addr != null) {
            callback.onAddressLoaded(addr.address, "", "")
            return
        }

        LocationManager.getInstance().loadAddress(latLng.latitude, latLng.longitude, callback)
    }

    override fun requestLastLocations(historyEntryUri: URI, callbackOwner: CallbackOwner) {
        COMLibApp.comLibInstance().apis().geolocation()
                .listLastLocationsGroupChat(
                        callbackOwner,
                        historyEntryUri,
                        Location.LocationType.LOC_OWN_LOCATION,
                        24 * 60 * 60
                )
    }

    /**
     * Setting a listener also registers for GPS state changes and starts the finder right away.
     */
    override fun setListener(locationUpdateHandler: LocationUpdateHandler) {
        listener = locationUpdateHandler

        GPSStatusChangedReceiver.gpsStateListener = this
        start()
    }

    /**
     * Each notify method passes its own code to onLocationUpdated: 0 started, 1 unavailable, 2
     * stopped, 3 changed, 4 timeout.
     */
    override fun notifyLocationStarted() {
        listener?.onLocationUpdated(0, null)
    }

    override fun notifyLocationStopped() {
        listener?.onLocationUpdated(2, null)
    }

    override fun notifyLocationUnavailable() {
        listener?.onLocationUpdated(1, null)
    }

    override fun notifyLocationChanged(location: android.location.Location) {
        listener?.onLocationUpdated(3, location)
    }

    override fun notifyLocationTimeout() {
        listener?.onLocationUpdated(4, null)
    }

    override fun start() {
        locationFinder.connect(this)
    }

    /**
     * Listeners are told the location is unavailable (code 1) before the finder disconnects.
     */
    override fun stop() {
        notifyLocationUnavailable()

        locationFinder.disconnect()
    }
}
