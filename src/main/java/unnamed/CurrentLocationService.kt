package unnamed

import com.dortatra.wcl.URI
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The location screen's requests for the current location and for a group's shared locations. The
 * repository's location source has one listener, so this service is that listener and hands each
 * result (a LocationConstants provider status code, with the located address for code 3) to every
 * status listener and current-location callback it was given.
 */
class CurrentLocationService(private val repository: IPlacesRepository) : LocationsListener {
    private val statusListeners = CopyOnWriteArraySet<LocationsListener>()
    private val locationCallbacks = CopyOnWriteArraySet<LocationsListener>()

    /** Starts the location source, if needed, and reports its status changes to [listener]. */
    fun addStatusListener(listener: LocationsListener) {
        statusListeners.add(listener)
        repository.loadLocations(this)
    }

    /** Starts the location source and hands the located position to [callback]. */
    fun requestCurrentLocation(callback: LocationsListener) {
        locationCallbacks.add(callback)
        repository.loadLocations(this)
    }

    /** Lists the last locations the participants of the group chat shared. */
    fun requestParticipantsLocation(groupUri: URI, callback: CallbackOwner) {
        repository.fetchLocationByUri(groupUri, callback)
    }

    /** Stops the location source and forgets the listeners. */
    fun clear() {
        statusListeners.clear()
        locationCallbacks.clear()
        repository.clear()
    }

    override fun onLocationResult(code: Int, result: CurrentLocationInfo?) {
        for (listener in statusListeners) {
            listener.onLocationResult(code, result)
        }
        for (callback in locationCallbacks) {
            callback.onLocationResult(code, result)
        }
    }
}
