/*
 * Receives the resolved address for a stored location and logs how long the lookup took, measured
 * from startTime. It then passes the location and address to the listener under the original
 * request id. A null address is sent as an empty string.
 */
package unnamed

import android.location.Location

class LocationAddressCallback(
    val startTime: Long,
    val callback: LocationsListener,
    val requestId: Int,
    val location: Location
) : AddressCallback {

    override fun onAddressLoaded(
        address: String?,
        locality: String?,
        name: String?
    ) {
        UiLog.debug(
            "LocationRepository",
            "getLocationUpdatesCallback.onLocationUpdated.ILocationAddressLoadedCallback",
            "Found address for current location. Took " + (System.currentTimeMillis() - startTime) + "ms"
        )
        // notify the callback on the requester
        callback.onLocationResult(
            requestId, CurrentLocationInfo(location, address ?: "")
        )
    }
}
