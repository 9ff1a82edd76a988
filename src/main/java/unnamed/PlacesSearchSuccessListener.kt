/*
 * Handles a successful autocomplete query. Each prediction becomes a Prediction of place id and
 * full text, the list is cached under the query constraint, and the callback receives that same
 * list.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse

class PlacesSearchSuccessListener(
    val locationSearch: LocationManagerImpl,
    val constraint: String,
    val predictionsCallback: PredictionsCallback,
) : OnSuccessListener<Any> {

    override fun onSuccess(o: Any) {
        // onSuccess accepts Any, so a result of another type throws ClassCastException here.
        val findAutocompletePredictionsResponse = o as FindAutocompletePredictionsResponse
        UiLog.debug("LocationManager", "searchPlaces.addOnSuccessListener",
            "constraint=$constraint | findAutocompletePredictionsResponse= $findAutocompletePredictionsResponse")
        val predictions = ArrayList<Prediction>()
        for (autocompletePrediction in findAutocompletePredictionsResponse.getAutocompletePredictions()) {
            predictions.add(
                Prediction(
                    autocompletePrediction.getPlaceId(),
                    autocompletePrediction.getFullText(null).toString()
                )
            )
        }
        // The cache is created on the first success and then kept on the manager for later
        // searches.
        if (locationSearch.pageCache == null) {
            locationSearch.pageCache = PredictionsCache(100)
        }

        locationSearch.pageCache!!.put(constraint, predictions)
        predictionsCallback.onPredictions(predictions)
    }
}
