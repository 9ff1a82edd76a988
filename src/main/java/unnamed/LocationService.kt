package unnamed

import com.lanretix.android.cmail.location.db.LocationAddress

/**
 * The location module (LocationManager.getInstance()): addresses of coordinates, cached or
 * resolved in the background.
 */
interface LocationService {

    /** The cached address of the coordinates, or null. */
    fun getAddress(lat: Double, lon: Double): LocationAddress?

    /** Resolves the address of the coordinates in the background and hands it to the callback. */
    fun loadAddress(lat: Double, lon: Double, callback: AddressCallback)
}
