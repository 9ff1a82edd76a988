package unnamed

import android.location.Address

/**
 * The addresses found for a location search query, posted by [SearchResultsCallback] to the
 * location view model.
 */
data class SearchResult(
    @JvmField val query: String,
    @JvmField val addresses: List<Address?>
)
