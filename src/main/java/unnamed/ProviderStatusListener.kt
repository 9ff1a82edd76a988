package unnamed

/**
 * Posts the location provider status (LocationConstants codes other than 3, the located position)
 * to the view model, where LocationFragment handles it once.
 * Equal for the same view model, so registering again on resume adds no second listener.
 */
data class ProviderStatusListener(private val viewModel: LocationViewModel) : LocationsListener {
    override fun onLocationResult(code: Int, result: CurrentLocationInfo?) {
        if (code != 3) {
            viewModel.providerStatus.postValue(ValueHolder(code))
        }
    }
}
