/*
 * Delivers an address search result to the view model, clearing its search job and posting the
 * results together with the query.
 */
package unnamed

import android.location.Address

class SearchResultsCallback(
    @JvmField val locationViewModel: LocationViewModel,
    @JvmField val query: String
) {
    fun onSearchResults(addressList: List<Address?>?) {
        locationViewModel.searchJob = null
        locationViewModel.searchResults.postValue(SearchResult(query, addressList!!))
        // A non-empty list selects state 3 and an empty one selects 4; a null list already threw
        // at the assertion above.
        locationViewModel.setSearchState(if (addressList.isNonEmptyCollection()) 3 else 4)
    }

}
