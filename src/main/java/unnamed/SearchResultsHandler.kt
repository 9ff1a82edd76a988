package unnamed

/**
 * Observer of the location view model's search results: the addresses the Geocoder found for the
 * query are shown as the fragment's prediction list (description = the address lines, resolved
 * again by description when picked). [kind] is 0 for its one caller.
 */
class SearchResultsHandler(private val fragment: LocationFragment, val kind: Int) : (SearchResult?) -> Unit {

    override fun invoke(result: SearchResult?) {
        if (result == null) {
            return
        }
        val predictions = result.addresses.filterNotNull().map { address ->
            val lines = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }
            LocationPrediction("${address.latitude},${address.longitude}", lines.joinToString(", "))
        }
        fragment.updateSearchList(result.query, predictions)
    }
}
