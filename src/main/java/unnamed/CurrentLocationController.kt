/*
 * Bridges a CurrentLocationFinder and the GPS state receiver to one LocationUpdateHandler, turning
 * every finder event into a numeric status code. setListener installs the handler, registers for
 * GPS changes and connects the finder. GPS on reconnects the finder, while GPS off reports no
 * provider and disconnects it. clear undoes all of this. Addresses and recent own locations are
 * fetched through LocationManager and the geolocation API.
 */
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
) : CurrentLocationDataSource, CurrentLocationListener, GpsStateListener {

    /**
     * Set only by setListener and cleared by clear; events arriving while it is null are dropped.
     */
    var listener: LocationUpdateHandler? = null
        private set

    override fun clear() {
        listener = null
        GPSStatusChangedReceiver.gpsStateListener = null
        locationFinder.disconnect()
        locationFinder.reset()
        UiLog.debug("LocationsDataSource", "clear", "Current Location callbacks removed")
    }

    /**
     * A cached address is answered at once with empty strings for the other two values. Otherwise
     * LocationManager loads the address and calls the callback itself.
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
        // Asks for the user's own locations in the group chat, passing a window value of 24 * 60 *
        // 60 = 86400.
        COMLibApp.comLibInstance().apis().geolocation()
                .listLastLocationsGroupChat(
                        callbackOwner,
                        historyEntryUri,
                        Location.LocationType.LOC_OWN_LOCATION,
                        24 * 60 * 60
                )
    }

    override fun setListener(locationUpdateHandler: LocationUpdateHandler) {
        listener = locationUpdateHandler

        GPSStatusChangedReceiver.gpsStateListener = this
        start()
    }

    /**
     * Each finder event passes its code to onLocationUpdated: 0 acquire failed, 1 no provider, 2
     * improve accuracy, 3 changed, 4 no permission (LocationConstants.providerStatusName).
     */
    override fun onAcquireLocationFailed() {
        listener?.onLocationUpdated(0, null)
    }

    override fun onImproveLocationAccuracy() {
        listener?.onLocationUpdated(2, null)
    }

    override fun onNoLocationProvider() {
        listener?.onLocationUpdated(1, null)
    }

    override fun onCurrentLocationUpdated(location: android.location.Location) {
        listener?.onLocationUpdated(3, location)
    }

    override fun onPermissionRequired() {
        listener?.onLocationUpdated(4, null)
    }

    override fun start() {
        locationFinder.connect(this)
    }

    /** The location provider was switched on: the finder is started again. */
    override fun onGpsEnabled() {
        start()
    }

    /** The location provider was switched off: listeners hear of it and the finder stops. */
    override fun onGpsDisabled() {
        stop()
    }

    /**
     * Code 1 is sent before disconnecting, so the handler learns the provider is gone even though
     * the finder then stops.
     */
    override fun stop() {
        onNoLocationProvider()

        locationFinder.disconnect()
    }
}
