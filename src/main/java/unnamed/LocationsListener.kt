package unnamed

/**
 * Receives the current location updates of a location data source.
 */
interface LocationsListener {

    /**
     * [code] is 0 started, 1 unavailable, 2 stopped, 3 changed or 4 timeout; a changed location
     * comes with its address in [result], the other codes with null.
     */
    fun onLocationResult(code: Int, result: CurrentLocationInfo?)
}
