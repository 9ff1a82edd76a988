package unnamed

/**
 * Posts the located position with its address (code 3) as the view model's current location.
 * Equal for the same view model, so registering again on resume adds no second listener.
 */
data class CurrentLocationCallback(private val viewModel: LocationViewModel) : LocationsListener {
    override fun onLocationResult(code: Int, result: CurrentLocationInfo?) {
        if (code == 3 && result != null) {
            viewModel.currentLocation.postValue(result)
        }
    }
}
