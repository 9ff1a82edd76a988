package unnamed

import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Receiver of a place search (IPlacesDataSource.onPredictionsRequested).
 */
interface PlaceSearchCallback {
    /**
     * The predictions found for the query; empty when the search failed.
     */
    fun onPredictionsLoaded(queryTerm: String, predictions: List<AutocompletePrediction>)
}
