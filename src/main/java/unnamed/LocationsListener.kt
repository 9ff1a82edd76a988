package unnamed

/**
 * Receives the current location updates of a location data source.
 */
interface LocationsListener {

    /**
     * [code] is the finder's provider status (LocationConstants): 0 acquire failed, 1 no provider,
     * 2 improve accuracy, 3 located or 4 no permission; a located position comes with its address
     * in [result], the other codes with null.
     */
    fun onLocationResult(code: Int, result: CurrentLocationInfo?)
}
